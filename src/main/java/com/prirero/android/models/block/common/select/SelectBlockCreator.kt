/*
 * Shows a chosen value's text and optional icon and keeps the value to post. setupBlockView copies
 * the content's value into the view holder, whose inputValue returns it unchanged.
 */
package com.prirero.android.models.block.common.select

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.OkHttpImageLoader
import com.lpl.lpleventsv2.R
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator

/** A chosen value with its icon; the value is the block's input value for the post. */
class SelectBlockCreator : NewBlockCreator<SelectContent, SelectBlockCreator.SelectBlockViewHolder>() {

    override fun setupBlockView(): SelectBlockCreator {
        super.setupBlockView()
        val content = blockContent!!
        // Falls back to the title only when text is null; an empty text stays empty.
        viewHolder.selectBlockText.text = optionalRender(content.text ?: content.titleText)
        // The icon is hidden and not loaded when null or empty.
        viewHolder.selectBlockIcon.visibility = if (content.icon.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!content.icon.isNullOrEmpty()) OkHttpImageLoader.loadImage(optionalRender(content.icon), viewHolder.selectBlockIcon)
        // Kept in the holder because inputValue reads it from there; it may be any JSON value.
        viewHolder.value = content.value
        return this
    }

    class SelectBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val selectBlockText: TextView = blockView.findViewById(R.id.selectBlockText)
        val selectBlockIcon: ImageView = blockView.findViewById(R.id.selectBlockIcon)
        val selectBlockDivider: View = blockView.findViewById(R.id.selectBlockDivider)
        var value: Any? = null

        override val inputValue: Any?
            get() = value
    }
}
