package com.prirero.android.fragments.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SyncReceiver internal constructor(private val fragment: SyncFragment) : BroadcastReceiver() {
    // Lets the fragment's navigation view react to the broadcast, if the view exists.
    override fun onReceive(context: Context, intent: Intent) {
        fragment._navView?.showStep()
    }
}
