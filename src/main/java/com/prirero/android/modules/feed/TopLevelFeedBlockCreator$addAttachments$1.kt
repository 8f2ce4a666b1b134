package com.prirero.android.modules.feed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import o.ImageHelper
import common.ImageLoader

class TopLevelFeedBlockCreatorAddAttachments1 internal constructor(private val attachmentIcon: ImageView) : ImageLoader.Companion.LoadingListener() {

    override fun onLoadingFailed(e: Exception?) {
        attachmentIcon.visibility = View.GONE
    }

    override fun onLoadingComplete(resource: Drawable?) {
        attachmentIcon.setImageBitmap(ImageHelper.toBitmap(resource))
    }
}
