/*
 * Binds a row image: it clears the view when the view is null or both url and alt text are empty;
 * otherwise it shows the view and either blanks it or loads the url remotely.
 */
package o

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.lpl.lpleventsv2.R
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

class DefaultRowImageBinder : RowImageBinder() {
    override fun bindImage(url: String?, imageView: ImageView?, rowInfo: BaseRowInfo?, altDesc: String?) {
        // Because && binds tighter than ||, a null view always lands here, while an empty url with
        // non-empty alt text still goes on to load.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(altDesc) || imageView == null) {
            imageView?.setImageBitmap(null)
        } else {
            imageView.visibility = View.VISIBLE

            // Any non-null tag under no_placeholder blanks the view instead of loading.
            if (imageView.getTag(R.id.no_placeholder) != null) {
                imageView.setImageBitmap(null)
            } else {
                RemoteImages.load(url, imageView, altDesc = altDesc ?: "")
            }
        }
    }
}
