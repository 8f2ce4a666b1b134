/*
 * Dialog that asks the user to unmute. onViewCreated binds the layout and sets translated labels.
 * Unmute writes a DialogResult into the previous back-stack entry's saved state and dismisses,
 * while cancel only dismisses. onStart sizes the window, and onDestroyView releases the listeners
 * and the binding.
 */
package com.prirero.android.ui.videocall

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallUnmuteBinding
import o.ServiceLocator

class UnmuteDialogFragment : DialogFragment(R.layout.dialog_video_call_unmute) {
    private var _binding: DialogVideoCallUnmuteBinding? = null
    private val binding: DialogVideoCallUnmuteBinding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = DialogVideoCallUnmuteBinding.bind(view)
        val translator = ServiceLocator.translator()
        binding.title.text = translator.translate("video_calls.unmute_modal.title")
        binding.subtitle.text = translator.translate("video_calls.unmute_modal.hint")
        binding.unmute.text = translator.translate("video_calls.unmute")
        binding.cancel.text = translator.translate("video_calls.dismiss.cancel_action")

        binding.unmute.setOnClickListener {
            // Hands the result back to the previous screen
            androidx.navigation.fragment.NavHostFragment.findNavController(this).previousBackStackEntry?.let {
                // Each tap stores a new DialogResult with a fresh UUID and handled false under
                // "UNMUTE_ACTION", so the receiver can tell repeated results apart.
                it.savedStateHandle?.set("UNMUTE_ACTION", DialogResult())
            }
            // Dismisses even when there is no previous entry and nothing was stored.
            dismiss()
        }

        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Dialog takes 75% of the screen width
        dialog?.also { dialog ->
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt()
            // For example, a 720-pixel-wide display gives 540 pixels. The height wraps the
            // content.
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared while _binding is still set, because the getter throws once it is null.
        binding.unmute.setOnClickListener(null)
        binding.cancel.setOnClickListener(null)
        _binding = null
    }
}
