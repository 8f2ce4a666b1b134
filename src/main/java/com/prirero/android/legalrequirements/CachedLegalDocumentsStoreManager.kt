package com.prirero.android.legalrequirements

import android.content.SharedPreferences
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.utils.ObjectMapperFactory

/**
 * Keeps the cached legal documents (HTML by URL and language), the PDF links by brand and the
 * ETags of the downloaded PDFs, as JSON in the given preferences.
 */
class CachedLegalDocumentsStoreManager(private val preferences: SharedPreferences) {

    fun clear() {
        preferences.edit().clear().apply()
    }

    fun storeHtmlDocument(document: CachedLegalDocumentLink) {
        preferences.edit().putString(HTML_PREFIX + document.link, mapper().writeValueAsString(document)).apply()
    }

    /** The document stored for the URL, or one with no HTML when none is stored. */
    fun getHtmlDocument(url: String): CachedLegalDocumentLink {
        val json = preferences.getString(HTML_PREFIX + url, null) ?: return CachedLegalDocumentLink(url, emptyList())
        return mapper().readValue(json, CachedLegalDocumentLink::class.java)
    }

    fun storePdfLinks(brand: String, links: Array<CachedLegalPdfLink>) {
        preferences.edit().putString(PDF_PREFIX + brand, mapper().writeValueAsString(links)).apply()
    }

    fun getPdfLinks(brand: String): Array<CachedLegalPdfLink> {
        val json = preferences.getString(PDF_PREFIX + brand, null) ?: return emptyArray()
        return mapper().readValue(json, Array<CachedLegalPdfLink>::class.java)
    }

    fun storeETag(pdfName: String, eTag: String) {
        preferences.edit().putString(ETAG_PREFIX + pdfName, eTag).apply()
    }

    /** The ETag of the PDF downloaded last, "" when it was never downloaded. */
    fun getETag(pdfName: String): String = preferences.getString(ETAG_PREFIX + pdfName, "") ?: ""

    private fun mapper() = ObjectMapperFactory.getMapper()

    companion object {
        const val PREFERENCES_NAME = "legal_cached_documents"
        private const val HTML_PREFIX = "html_"
        private const val PDF_PREFIX = "pdf_links_"
        private const val ETAG_PREFIX = "etag_"
    }
}
