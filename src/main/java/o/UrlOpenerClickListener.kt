/*
 * Click listener that opens its fixed URL through the given opener, passing the clicked view.
 */
package o

import android.view.View

class UrlOpenerClickListener(private val opener: UrlOpener, private val url: String) :
    View.OnClickListener {
    override fun onClick(v: View) {
        opener.openUrl(v, url)
    }
}
