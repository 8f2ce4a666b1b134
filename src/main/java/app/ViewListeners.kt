package app

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

/** Adds a watcher that hands the field's text to onText after each change; returns it (to remove it later). */
fun addTextWatcher(editText: EditText, onText: (String) -> Unit): TextWatcher {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = onText(s?.toString() ?: "")
    }
    editText.addTextChangedListener(watcher)
    return watcher
}

fun View.onClick(action: () -> Unit) = setOnClickListener { action() }
