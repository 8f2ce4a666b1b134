/*
 * Copies the text size and colours onto a button's label, as FooterToolbarText does, and can also
 * zero the left and/or right padding of the button's item view. The flags are read only inside
 * styleLabel, so they must be set before the item is styled.
 */
package com.prirero.android.modules.feed.toolbar

import android.content.Context
import android.view.View
import android.widget.TextView

/** The style of a feed block's action buttons (left/right/footer actions); the first one drops its start padding. */
class FooterToolbarAction(context: Context) : FooterToolbarText(context) {

    private var removeLeftParentPadding = false
    private var removeRightParentPadding = false

    fun setRemoveLeftParentPadding(remove: Boolean) {
        removeLeftParentPadding = remove
    }

    fun setRemoveRightParentPadding(remove: Boolean) {
        removeRightParentPadding = remove
    }

    override fun styleLabel(label: TextView, item: View) {
        super.styleLabel(label, item)
        // Only a side whose flag is on is zeroed; the other sides keep the item's current padding,
        // so with both flags off the call leaves the padding as it was.
        item.setPadding(
            if (removeLeftParentPadding) 0 else item.paddingLeft,
            item.paddingTop,
            if (removeRightParentPadding) 0 else item.paddingRight,
            item.paddingBottom
        )
    }
}
