/*
 * Hands content to the system share sheet in two ways. shareImage resolves one image to a content
 * uri on the IO dispatcher, then opens a chooser; non-content urls are first copied into the cache
 * and exposed through FileProvider. share builds a single intent from a map's title and its data
 * entries, sorting them into texts and image uris.
 */
package com.prirero.android.helpers

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.ErrorReporter
import java.io.File
import java.net.URL

/**
 * Shares through the system share sheet: one image (a content uri as it is, a file or remote one
 * copied to the cache first), or a list of entries {type text|image, mime_type, content} with a title.
 */
class ShareHelper {

    fun shareImage(fragment: Fragment, url: String?, fileName: String) {
        if (url.isNullOrEmpty()) return
        fragment.lifecycleScope.launch {
            try {
                val uri = withContext(Dispatchers.IO) { localUri(fragment, url, fileName) }
                fragment.startActivity(Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null))
            } catch (e: Exception) {
                ErrorReporter.report(e)
            }
        }
    }

    fun share(fragment: Fragment, entries: Map<String, *>) {
        val title = entries["title"] as? String
        val texts = ArrayList<String>()
        val images = ArrayList<Uri>()
        for (item in entries["data"] as? List<*> ?: emptyList<Any>()) {
            val entry = item as? Map<*, *> ?: continue
            val content = entry["content"] as? String ?: continue
            // Entries without a string content are skipped; any type other than "image" counts as
            // text.
            if (entry["type"] == "image") images.add(Uri.parse(content)) else texts.add(content)
        }
        val intent = if (images.size > 1) Intent(Intent.ACTION_SEND_MULTIPLE)
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, images) else Intent(Intent.ACTION_SEND)
        if (images.size == 1) intent.putExtra(Intent.EXTRA_STREAM, images[0])
        intent.type = if (images.isEmpty()) "text/plain" else if (texts.isEmpty()) "image/*" else "*/*"
        if (texts.isNotEmpty()) intent.putExtra(Intent.EXTRA_TEXT, texts.joinToString("\n"))
        if (title != null) intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivity(Intent.createChooser(intent, title))
    }

    private fun localUri(fragment: Fragment, url: String, fileName: String): Uri {
        val uri = Uri.parse(url)
        // Content uris are shared as given, without a copy.
        if (uri.scheme == "content") return uri
        val context = fragment.requireContext()
        val dir = File(context.cacheDir, "internal_media").apply { mkdirs() }
        // A file of the same name in the cache folder is overwritten.
        val file = File(dir, fileName)
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return FileProvider.getUriForFile(context, "com.lpl.lpleventsv2.fileprovider", file)
    }
}
