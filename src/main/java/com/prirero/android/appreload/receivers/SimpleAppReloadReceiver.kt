package com.prirero.android.appreload.receivers

import android.content.Intent
import com.prirero.android.appreload.BaseAppReloadReceiver

/**
 * A reload receiver that does the same whatever reload arrived: every matching broadcast calls
 * [onReloadTriggered].
 */
abstract class SimpleAppReloadReceiver : BaseAppReloadReceiver() {

    abstract fun onReloadTriggered()

    override fun handleReloadIntent(intent: Intent) {
        onReloadTriggered()
    }
}
