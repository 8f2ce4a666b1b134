package com.prirero.android.models.enums

import android.net.Uri

/** The scheme of a document address, as PdfDownloader tells local files from downloads. */
enum class UriScheme {
    FILE, HTTP, HTTPS, UNDEFINED;

    companion object {
        /** UNDEFINED for an address without a scheme (a relative URL) or with another scheme. */
        @JvmStatic
        fun fromUriString(uri: String?): UriScheme = when (uri?.let { Uri.parse(it).scheme }?.lowercase()) {
            "file" -> FILE
            "http" -> HTTP
            "https" -> HTTPS
            else -> UNDEFINED
        }
    }
}
