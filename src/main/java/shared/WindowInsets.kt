package shared

import android.view.View
import com.google.android.material.internal.ViewUtils

/** Material's ViewUtils.doOnApplyWindowInsets as an extension: the listener gets the view's initial padding. */
fun View.doOnApplyWindowInsets(listener: ViewUtils.OnApplyWindowInsetsListener) =
    ViewUtils.doOnApplyWindowInsets(this, listener)
