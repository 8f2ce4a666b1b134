/*
 * Drives the rebranding screen by filling its title and subtitle from translated keys. On submit
 * it locks the input while the brand data source checks the code. Success saves the code and
 * closes the view, while failure restores the input and shows a translated error. Entry is a
 * separate holder of an id with optional options and extras.
 */
package o

import android.os.Bundle
import com.bumptech.glide.load.Options

class RebrandingPresenter private constructor(private val view: RebrandingContract.View,
                                              private val dataSource: BrandDataSource)
    : RebrandingContract.Presenter {

    private val strings = ServiceLocator.localization()

    constructor(view: RebrandingContract.View) : this(view, ServiceLocator.brandDataSource())

    override fun setupLabels() {
        view.setTitle(strings.translate("rebranding.rebranding_labels.rebrand_title"))
        view.setSubtitle(strings.translate("rebranding.rebranding_labels.rebrand_subtitle"))
    }

    /**
     * The input and buttons stay locked until a result arrives. Only onError unlocks them, because
     * success closes the view instead.
     */
    override fun onSubmit(code: String, callback: RebrandingContract.View.SubmitCallback) {
        view.hideInputText()
        view.showProgressBar()
        view.disableButtons()

        dataSource.fetchBrand(code, object : BrandDataSource.Callback {
            override fun onSuccess() {
                // The code is saved only after fetchBrand reports success, and before the view is
                // closed.
                dataSource.saveBrand(code)
                view.closeView()
            }

            override fun onError() {
                view.hideProgressBar()
                view.showInputText()
                view.enableButtons()
                view.showToastMessage(strings.translate("rebranding.brand_error_text"))
            }
        })
    }

    override fun onClose() {
        view.closeView()
    }

    // Plain holder of an id with optional options and extras.
    class Entry {
        @JvmField var id: Int = 0
        @JvmField var options: Options? = null
        @JvmField var extras: Bundle? = null

        private constructor()

        constructor(id: Int, options: Options?, extras: Bundle?) {
            this.id = id
            this.options = options
            this.extras = extras
        }

        constructor(id: Int) : this(id, null, null)
    }

}
