package com.prirero.android

import android.os.Bundle
import androidx.navigation.NavOptions
import com.lpl.lpleventsv2.R
import org.robolectric.Robolectric

/**
 * Starts PrireRoActivity behind the landing screen's guard (WelcomePresenter.start reads empty hidden
 * tables and throws): the screen a test opens takes the landing screen's place before the activity
 * starts, so the landing screen never gets its view.
 */
fun launchBehindLanding(actionId: Int, args: Bundle? = null, beforeStart: (PrireRoActivity) -> Unit = {}): PrireRoActivity {
    val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
    // Begins behind the receivers' registration too (it decodes hidden actions on resume: ConnectionStateReceiverTest).
    controller.get().lifecycle.removeObserver(controller.get().hiddenActionReceivers)
    beforeStart(controller.get())
    controller.get().navController.navigate(
        actionId, args, NavOptions.Builder().setPopUpTo(R.id.fragment_landing, true).build()
    )
    return controller.start().postCreate(null).resume().visible().get()
}
