/*
 * Builds the dialog of this DialogFragment as an indeterminate ProgressDialog with a fixed
 * "Compressing video" message.
 */
package com.prirero.android.fragments.dialogs.feed

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The "compressing video" wait dialog shown while a picked video is prepared. */
class CompressingVideoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        ProgressDialog(requireContext()).apply {
            isIndeterminate = true
            setMessage("Compressing video")
            setCancelable(false)
        }

    companion object {
        /**
         * Lets Java callers write CompressingVideoDialog.newInstance() instead of going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(): CompressingVideoDialog = CompressingVideoDialog()
    }
}
