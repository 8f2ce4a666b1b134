package com.prirero.android.fragments.dialogs.feed

import androidx.fragment.app.DialogFragment

/**
 * Plain stand-in for the camera dialog (the device camera and its capture screen are not part of
 * this build): it holds the callbacks its caller sets and takes no photo or video.
 */
class CameraDialogFragment : DialogFragment() {

    var callbacks: CameraDialogCallbacks? = null
        private set

    fun setCameraDialogCallbacks(callbacks: CameraDialogCallbacks) {
        this.callbacks = callbacks
    }
}
