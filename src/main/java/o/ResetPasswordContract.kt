package o

interface ResetPasswordContract {
    interface ResetView : BaseContract.View, BaseContract.FormView {
        fun showAccountLoginFragment()

        fun showErrorDialog(title: String, message: String, positiveButtonLabel: String)
    }

    interface Listener : BaseContract.Presenter {
        fun onPasswordTextChanged(text: String)
        /**
         * Takes no text; implementations read both fields from the view themselves.
         */
        fun onConfirmTextChanged()
    }

    fun startValue(): Float

    fun endValue(): Float

    fun currentValue(): Float

    fun stepValue(): Float
}
