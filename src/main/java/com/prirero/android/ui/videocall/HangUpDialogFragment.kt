/*
 * Confirmation dialog for leaving a video call. onViewCreated binds the layout, fills every label
 * from translator keys and wires both buttons. Hang up clears the in-call flag, resets the call
 * controller and ends the task. Stay only dismisses. onStart sizes the window, and onDestroyView
 * drops the listeners and the binding.
 */
package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallHangUpBinding
import o.ServiceLocator
import core.CallStateHolder
import core.TaskFinisher

class HangUpDialogFragment : DialogFragment(R.layout.dialog_video_call_hang_up) {
    private var _binding: DialogVideoCallHangUpBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, because the backing field is
     * null outside that span.
     */
    private val binding: DialogVideoCallHangUpBinding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallHangUpBinding.bind(view)
        val translator = ServiceLocator.translator()
        binding.title.text = translator.translate("video_calls.dismiss.title")
        binding.subtitle.text = translator.translate("video_calls.dismiss.message")
        binding.hangUp.text = translator.translate("video_calls.dismiss.confirm_action")
        binding.stay.text = translator.translate("video_calls.dismiss.cancel_action")

        // Only works when the host activity implements TaskFinisher. Otherwise the tap does
        // nothing and the dialog stays open.
        binding.hangUp.setOnClickListener {
            (activity as? TaskFinisher)?.let { tf ->
                CallStateHolder.getInstance().inCall = false
                ServiceLocator.callController().reset()
                tf.finishAndRemoveTask()
            }
        }

        binding.stay.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Dialog takes 75% of the screen width
        dialog?.also { dialog ->
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt()
            // On a 1080-pixel-wide display this gives 810 pixels, with any fraction truncated by
            // toInt. The height follows the content.
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are cleared before the binding is nulled, since the getter needs the binding.
        binding.hangUp.setOnClickListener(null)
        binding.stay.setOnClickListener(null)
        _binding = null
    }
}
