package com.prirero.android.appreload

import android.content.IntentFilter
import com.prirero.android.utils.ReloadTriggers

/** Matches the reload broadcasts of the given triggers: one action per doc id or notification name. */
class AppReloadFilter(triggers: ReloadTriggers) : IntentFilter() {
    init {
        triggers.getTriggers().forEach { addAction(it) }
    }
}
