/*
 * Image load callback bound to one attachment icon: a failed load hides the view entirely.
 */
package com.prirero.android.modules.feed

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import app.OkHttpImageLoader

class AttachmentIconLoadListener internal constructor(private val attachmentIcon: ImageView) : OkHttpImageLoader.Companion.ImageLoadListener() {

    override fun onLoadingFailed(e: Exception?) {
        attachmentIcon.visibility = View.GONE
    }

    override fun onLoadingComplete(resource: Drawable?) {
        // A null drawable gives a null bitmap, which clears the image but leaves the view shown.
        attachmentIcon.setImageBitmap(resource?.toBitmap())
    }
}
