package o

interface WorkManagerUtilsKt {
    fun write(request: WriteRequest, options: WriteOptions): WriteResult

    interface View : BaseContract.BaseView {
        fun displayImage()
        fun displayBrandingInputHint(brandingHint: String)
        fun displayBrandingDescription(description: String)
        fun getBrandingInputValue(): String
    }

    interface Presenter : BaseContract.BasePresenter {
        /**
         * Called on each edit; blank input disables the continue button.
         */
        fun onBrandingInputChanged(input: String)
    }
}
