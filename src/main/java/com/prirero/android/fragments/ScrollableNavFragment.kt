/*
 * Makes a nav fragment scroll its list back to the top when a local broadcast reports a tap on the
 * bottom-navigation item that is already active. The receiver is registered in onResume and
 * unregistered in onPause, so only a resumed fragment reacts. It then starts a smooth scroll to
 * position 0 on the subclass's recyclerView.
 */
package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.recyclerview.widget.RecyclerView

import com.prirero.android.models.navdoc.NavDoc

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.ErrorLogger
import o.BaseNavView

/**
 * NavFragment that is able to scroll to top of the content.
 */
abstract class ScrollableNavFragment<ND : NavDoc, V : BaseNavView<*, *>> : NavFragment<ND, V>() {

    /**
     * If this is null, or has no layout manager, scrollToTop does nothing.
     */
    protected abstract val recyclerView: RecyclerView?

    override fun onResume() {
        super.onResume()

        val intentFilter = IntentFilter("BottomNavigationNavFragment#TappedOnAlreadyActiveItem")

        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(scrollToTopReceiver, intentFilter)
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(scrollToTopReceiver)

        super.onPause()
    }

    val scrollToTopReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Failures are logged here and not thrown out of onReceive.
            try {
                scrollToTop()
            } catch (e: Exception) {
                ErrorLogger.logError(e, "Couldn't scroll to top triggered from broadcast")
            }
        }
    }

    private fun scrollToTop() {
        val scroller = ScrollToTopScroller(requireContext()).apply { targetPosition = 0 }

        recyclerView?.layoutManager?.startSmoothScroll(scroller)
    }
}
