package o

import common.DigitInput

/** The parts DigitInputHandler joins: the digit field, its text listener and the PIN listener. */
interface DigitInputContract {
    interface Field {
        fun setText(text: CharSequence)
        fun digitCount(): Int
    }

    interface TextListener {
        fun onTextChanged(charSequence: CharSequence?)
    }

    interface Listener : DigitInput.Listener
}
