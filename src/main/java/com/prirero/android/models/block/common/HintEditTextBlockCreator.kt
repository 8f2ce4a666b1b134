/*
 * Shows a hint text field whose typed text is the block's input value. setupBlockView fills the
 * hint and the starting text, and the view holder reads the text back whenever inputValue is
 * asked.
 */
package com.prirero.android.models.block.common

import android.view.ViewGroup
import android.widget.EditText
import app.DeviceUtils
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator

/** A text field with a hint; what is typed is the block's input value for the post. */
class HintEditTextBlockCreator : NewBlockCreator<HintEditTextContent, HintEditTextBlockCreator.HintEditTextViewHolder>() {

    override fun setupBlockView(): HintEditTextBlockCreator {
        // The base setup runs first; the fields are filled after it.
        super.setupBlockView()
        // A null hint or text becomes an empty string before optionalRender.
        viewHolder.editTextInput.hint = optionalRender(blockContent!!.hint ?: "")
        viewHolder.editText.setText(optionalRender(blockContent!!.text ?: ""))
        return this
    }

    fun focusEditTextAndShowSoftKeyboard() {
        viewHolder.editText.requestFocus()
        DeviceUtils.showKeyboardDelayed(viewHolder.editText.context, viewHolder.editText)
    }

    class HintEditTextViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val editText: EditText = blockView.findViewById(R.id.editText)
        val editTextInput: TextInputLayout = blockView.findViewById(R.id.editTextInput)

        /**
         * Read at call time, so it gives what is typed now, not the starting text.
         */
        override val inputValue: Any?
            get() = editText.text.toString()
    }
}
