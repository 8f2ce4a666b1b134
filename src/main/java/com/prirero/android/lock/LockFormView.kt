package com.prirero.android.lock

import android.content.Context
import android.text.InputType
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The plain form the lock screens show: a title, a subtitle, up to two code fields with an error
 * line under each, a message line and the buttons.
 */
class LockFormView(context: Context, fields: Int) : LinearLayout(context) {
    val title = TextView(context)
    val subtitle = TextView(context)
    val inputs = List(fields) { EditText(context) }
    val errors = List(fields) { TextView(context) }
    val message = TextView(context)
    val submit = Button(context).apply { setText(android.R.string.ok) }
    val secondary = Button(context).apply { visibility = GONE }

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(title)
        addView(subtitle)
        for (i in 0 until fields) {
            inputs[i].inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            addView(inputs[i], LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(errors[i])
        }
        addView(message)
        addView(submit)
        addView(secondary)
    }

    /** Digits only for a PIN, any text for a password; both stay masked. */
    fun useDigits(digits: Boolean) {
        val type = if (digits) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        inputs.forEach { it.inputType = type }
    }

    fun text(field: Int): String = inputs[field].text.toString()

    fun clearErrors() = errors.forEach { it.text = "" }
}
