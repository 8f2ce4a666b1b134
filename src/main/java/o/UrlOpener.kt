/*
 * Opens a link through a VIEW intent and adds https when the URL has no scheme. If no app can
 * handle the intent, nothing happens.
 */
package o

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

class UrlOpener : LinkHandler {
    override fun openUrl(view: View, url: String) {
        var uri = Uri.parse(url)
        if (TextUtils.isEmpty(uri.scheme)) {
            uri = uri.buildUpon().scheme("https").build()
        }
        val context = view.context
        val intent = Intent("android.intent.action.VIEW", uri)
        intent.putExtra("com.android.browser.application_id", context.packageName)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app can open the link; ignore.
        }

    }
}
