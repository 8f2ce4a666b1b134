/*
 * Shows an agenda banner row: bound to a banner view holder, it captions the banner with the row's
 * title and loads the image from imageUrl. The caption or the image view is hidden when its text
 * or URL is empty, and null counts as empty. A holder of any other type is left untouched.
 */
package com.prirero.android.models.agenda

import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import o.ImageLoader
import o.hide
import o.show

/**
 * A banner across the agenda: an image (by URL) with the row's title as caption.
 */
class BannerAgendaRowInfo : BaseAgendaRowInfo() {

    @JsonProperty("image_url")
    var imageUrl: String? = null
        private set

    override fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, position: Int) {
        if (holder is AgendaDayRecyclerAdapter.BannerAgendaViewHolder) {
            val binding = holder.binding
            // Each branch sets visibility both ways, because a reused holder may still show the
            // previous row's title or image.
            if (TextUtils.isEmpty(title)) binding.title.hide() else {
                binding.title.text = title
                binding.title.show()
            }
            if (TextUtils.isEmpty(imageUrl)) binding.bannerImage.hide() else {
                binding.bannerImage.show()
                ImageLoader.load(imageUrl, binding.bannerImage)
            }
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
