/*
 * Function object that returns a view's tag, usable wherever a (View) -> Any? is expected.
 */
package com.prirero.android.fragments

import android.view.View

internal object ViewTagGetter : (View) -> Any? {
    override operator fun invoke(view: View): Any? = view.tag
}
