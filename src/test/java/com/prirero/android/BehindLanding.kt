package com.prirero.android

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.models.ActivationInfo
import o.BaseActivationPresenter
import org.junit.Assert.assertThrows
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Starts PrireRoActivity behind the landing screen's guard (WelcomePresenter.start reads empty hidden
 * tables and throws): the screen a test opens takes the landing screen's place before the activity
 * starts, so the landing screen never gets its view.
 */
fun launchBehindLanding(actionId: Int, args: Bundle? = null, beforeStart: (PrireRoActivity) -> Unit = {}): PrireRoActivity {
    val controller = Robolectric.buildActivity(PrireRoActivity::class.java).create()
    // Begins behind the receivers' registration too (it decodes hidden actions on resume: ConnectionStateReceiverTest).
    controller.get().lifecycle.removeObserver(controller.get().connectionStates)
    controller.get().lifecycle.removeObserver(controller.get().inAppNotifications)
    beforeStart(controller.get())
    controller.get().navController.navigate(
        actionId, args, NavOptions.Builder().setPopUpTo(R.id.fragment_landing, true).build()
    )
    return controller.start().postCreate(null).resume().visible().get()
}

/** PrireRoActivity set up until the landing screen's guard stops it: the activity and its nav host. */
fun stopAtLanding(): Pair<PrireRoActivity, Fragment> {
    val controller = Robolectric.buildActivity(PrireRoActivity::class.java)
    assertThrows(RuntimeException::class.java) { controller.setup() }
    val activity = controller.get()
    return activity to activity.supportFragmentManager.primaryNavigationFragment!!
}

/** The device's active network reaches the internet. */
fun goOnline(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    val online = ShadowNetworkCapabilities.newInstance()
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
}

/** Behind the landing guard, online, with the account login as the activation page, the landing's "login manually" opens it. */
fun accountLoginBehindLanding(): Pair<PrireRoActivity, Fragment> {
    val (activity, host) = stopAtLanding()
    goOnline(activity)
    BaseActivationPresenter.activationInfo = ActivationInfo(pages = listOf(ActivationInfo.ActivationType(type = "account_login")))
    (host.childFragmentManager.primaryNavigationFragment as LandingPageFragment)
        .showFragment(R.id.to_fragment_account_login, null, true, false)
    shadowOf(Looper.getMainLooper()).idle()
    return activity to host
}
