/*
 * Hides the token view of the fragment's navigation view, and does nothing when the nav view or
 * the token view is absent.
 */
package com.prirero.android.fragments

import android.view.View
import common.NavView

internal inline suspend fun CarouselNavFragment.hideNavToken() {
    (this.navView as NavView?)?.let { carouselNavFragmentV0Binding ->
        if (carouselNavFragmentV0Binding.binding().tokenView != null) {
            carouselNavFragmentV0Binding.binding().tokenView?.visibility = View.GONE
        }
    }
}
