package app

import android.os.Process
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import o.HiddenClasses
import o.ServiceLocator

class UrlResolver {
    companion object {
        @JvmStatic
        fun resolve(url: String): String {
            var resolved = url
            if (!resolved.startsWith("https://") && !resolved.startsWith("http://")) {
                val event: PrireRoEvent = ServiceLocator.eventRepository().event
                val parts = resolved.split("/")
                val nodeUrl = event.nodeUrl
                val eid = event.eid
                // split always returns at least one element, so both fallbacks are never needed;
                // for "a/b/c" first is "a", last is "c" and "b" is not passed, while for "doc"
                // both are "doc".
                val first = parts.firstOrNull() ?: ""
                val last = parts.lastOrNull() ?: ""
                // Relative paths are turned into full URLs by a reflectively loaded helper.
                try {
                    resolved = (HiddenClasses.load(
                        ((ViewConfiguration.getScrollBarSize() shr 8) + 50109).toChar(),
                        View.combineMeasuredStates(0, 0),
                        Process.getGidForName("") + 33,
                    ) as Class<*>)
                        .getMethod(
                            "AudioAttributesCompatParcelizer",
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                        )
                        .invoke(null, nodeUrl, eid, first, last) as String
                } catch (e: Throwable) {
                    // Reflective invoke wraps the called method's own exception, so its cause is
                    // rethrown to give callers the original error; e itself is thrown when there
                    // is no cause.
                    throw e.cause ?: e
                }
            }
            return resolved
        }
    }
}
