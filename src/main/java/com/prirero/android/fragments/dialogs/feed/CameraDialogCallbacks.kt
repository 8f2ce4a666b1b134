package com.prirero.android.fragments.dialogs.feed

import android.graphics.Bitmap

/** What the camera dialog hands back: a photo or a video (its preview bitmap and its file url). */
interface CameraDialogCallbacks {
    fun onPhoto(bitmap: Bitmap?, url: String?)
    fun onVideo(bitmap: Bitmap?, url: String?)
}
