/*
 * Asks for nothing itself: it receives a map of permission results and either opens the WebView
 * file chooser or answers the pending callback with null and reports the denial.
 */
package o

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.prirero.android.PrireRoActivity
import o.PooledWebView as AppWebView

internal class FileChooserCallback(
    private val scope: AppWebView,
    private val activity: PrireRoActivity,
    private val callback: ValueCallback<Array<Uri>>?,
    private val params: WebChromeClient.FileChooserParams,
) : (Map<String, @JvmSuppressWildcards Boolean>) -> Unit {
    /**
     * An empty result map counts as all granted, because all() is true when there are no values.
     */
    override fun invoke(result: Map<String, Boolean>) {
        // The chooser opens only when every requested permission was granted
        if (result.values.all { it }) {
            AppWebView.openFileChooser(activity, callback, params)
        } else {
            // Null tells the waiting callback that no file was chosen.
            callback?.onReceiveValue(null)
            AppWebView.onPermissionsDenied(activity)
        }
    }
}
