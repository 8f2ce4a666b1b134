package o

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.models.NavEvent
import com.prirero.android.utils.RenderValues
import common.AppEvents

/** Runs a nav's "on" events of one type: each target, rendered, goes to the screen as a function. */
object NavEventDispatcher {

    @JvmStatic
    fun dispatch(specs: List<NavEvent>?, type: NavEvent.NavEventType, values: RenderValues, context: Context?) {
        if (specs == null || context == null) return
        specs.filter { it.type == type && it.target != null }.forEach {
            val intent = Intent(AppEvents.EXECUTE_PRIRERO_FUNCTION)
                .putExtra("target", TemplateRenderer.render(it.target, values))
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }
}
