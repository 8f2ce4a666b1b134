/*
 * Shows an on/off block as either a check box or a switch, both held in the layout. setupBlockView
 * fills title and subtitle, shows one widget and hides the other, and sets its starting state; the
 * view holder's inputValue reads the shown widget's state.
 */
package com.prirero.android.models.block.common

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator

/** An on/off block (switch or check box); its state is the block's input value for the post. */
class ToggleBlockCreator : NewBlockCreator<ToggleContent, ToggleBlockCreator.ToggleViewHolder>() {

    override fun setupBlockView(): ToggleBlockCreator {
        super.setupBlockView()
        val content = blockContent!!
        viewHolder.toggleTitle.text = optionalRender(content.titleText)
        // A null subtitle renders as an empty string.
        viewHolder.toggleSubtitle.text = optionalRender(content.subtitle ?: "")
        // Hidden for null or empty; for example, "" gives GONE and "Alerts" gives VISIBLE.
        viewHolder.toggleSubtitle.visibility = if (content.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        // This must come before isChecked is set: toggle picks its widget from useCheckbox, so a
        // stale flag would set the hidden widget.
        viewHolder.useCheckbox = content.isCheckbox
        viewHolder.toggleCheckbox.visibility = if (content.isCheckbox) View.VISIBLE else View.GONE
        viewHolder.toggleSwitch.visibility = if (content.isCheckbox) View.GONE else View.VISIBLE
        // With style "checkbox" and value true, toggle is the check box and it starts checked.
        viewHolder.toggle.isChecked = content.value
        return this
    }

    class ToggleViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val toggleTitle: TextView = blockView.findViewById(R.id.toggleTitle)
        val toggleSubtitle: TextView = blockView.findViewById(R.id.toggleSubtitle)
        val toggleCheckbox: CompoundButton = blockView.findViewById(R.id.toggleCheckbox)
        val toggleSwitch: CompoundButton = blockView.findViewById(R.id.toggleSwitch)
        var useCheckbox = false

        /**
         * Resolved on each read from useCheckbox.
         */
        val toggle: CompoundButton
            get() = if (useCheckbox) toggleCheckbox else toggleSwitch

        /**
         * A Boolean, the shown widget's state at call time.
         */
        override val inputValue: Any?
            get() = toggle.isChecked
    }
}
