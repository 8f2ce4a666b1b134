/*
 * Passes every click to the share view's presenter, ignoring the view.
 */
package o

import android.view.View

class ShareClickListener(private val shareView: ShareView) : View.OnClickListener {
    override fun onClick(view: View?) {
        shareView.presenter.onShareClicked()
    }
}
