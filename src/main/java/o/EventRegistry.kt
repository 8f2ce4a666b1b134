package o

import android.content.SharedPreferences
import com.prirero.android.domain.data.model.PrireRoEvent

/** The events' stored values (a preferences file) and the processing of an event (stored again as the active one). */
object EventRegistry {
    class Storage(val preferences: SharedPreferences)

    fun getStorage(): Storage = Storage(ServiceLocator.sharedPreferences("events"))

    suspend fun processEvent(event: PrireRoEvent) = RumUpdateContext.instance.process(event)
}
