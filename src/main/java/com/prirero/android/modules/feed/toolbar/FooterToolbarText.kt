package com.prirero.android.modules.feed.toolbar

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text style of a feed toolbar's button labels: a button's label takes this view's text
 * size and colours when the button is added (AppScriptButton.addAction).
 */
open class FooterToolbarText(context: Context) : AppCompatTextView(context) {

    /** Styles a button's label (and its item view) like this text. */
    open fun styleLabel(label: TextView, item: View) {
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        label.setTextColor(textColors)
    }
}
