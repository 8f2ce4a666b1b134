package o

/** The rebranding screen (a universal app's brand code) and its presenter, RebrandingPresenter. */
interface RebrandingContract {

    interface View {
        fun setTitle(title: String)
        fun setSubtitle(subtitle: String)
        fun hideInputText()
        fun showInputText()
        fun showProgressBar()
        fun hideProgressBar()
        fun disableButtons()
        fun enableButtons()
        fun showToastMessage(message: String)
        fun closeView()

        /** What the screen hears of a submitted code. */
        interface SubmitCallback {
            fun onSuccess()
            fun onError()
        }
    }

    interface Presenter {
        fun setupLabels()
        fun onSubmit(code: String, callback: View.SubmitCallback)
        fun onClose()
    }
}
