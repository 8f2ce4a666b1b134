package com.prirero.android.fragments

import android.os.Looper
import androidx.core.os.bundleOf
import com.lpl.lpleventsv2.R
import com.prirero.android.launchBehindLanding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** E9: the loading screen, opened through the graph's to_fragment_loading action (its body is missing in the tree). */
@RunWith(RobolectricTestRunner::class)
class LoadingFragmentTest {

    @Test
    fun theLoadingScreenOpensWithItsIndeterminateArgument() {
        val activity = launchBehindLanding(R.id.to_fragment_loading, bundleOf("indeterminate" to true))
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val loading = host.childFragmentManager.primaryNavigationFragment as LoadingFragment
        assertTrue(loading.isIndeterminate)
    }
}
