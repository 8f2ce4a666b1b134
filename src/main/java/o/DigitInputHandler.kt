/*
 * Mirrors each text change into the digit field, then tells the listener whether the input is
 * partial or has reached the field's digit count.
 */
package o

class DigitInputHandler(
    private val target: DigitInputContract.Field,
    private val listener: DigitInputContract.Listener
) : DigitInputContract.TextListener {

    override fun onTextChanged(charSequence: CharSequence?) {
        target.setText(charSequence ?: "")

        // Null or empty input only clears the field and notifies no listener.
        if (charSequence.isNullOrEmpty()) return
        if (charSequence.count() == target.digitCount()) {
            listener.onDigitsComplete(charSequence)
        } else {
            listener.onDigitsChange(charSequence)
        }
    }
}
