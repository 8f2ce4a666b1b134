/*
 * Shows a legal policy in a web view, choosing the live page, text preloaded from the arguments,
 * or a cached HTML copy depending on connectivity, and offers a cached PDF for sharing. Title,
 * text and base URL come from the argument bundle at construction, and policyViewCreated then
 * drives the first load, the toolbar title and the share icon. Link taps pass through
 * onOverrideUrlLoading, which uses the cache while offline and sends PDF links to custom tabs.
 * hideOrShowPdfSharingMenuItem stores the matched PDF link that shareCachedPdfFile later reads, so
 * sharing does nothing until that method has found a match.
 */
package com.prirero.android.legalrequirements.policy

import android.os.Bundle
import android.os.Environment
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import java.io.File
import java.util.Locale
import app.MainApplication
import o.NetworkMonitor
import o.ServiceLocator

class PolicyPresenterImpl(val view: PolicyContract.PolicyView, bundleArgs: Bundle?,
                          private val cachedStoreManager: CachedLegalDocumentsStoreManager = ServiceLocator.cachedLegalDocumentsStoreManager()) : PolicyContract.PolicyPresenter {

    /**
     * These fields stay "" when the bundle is null, and each getString call returns "" when its
     * key is missing.
     */
    private var title: String = ""
    private var text: String = ""
    private var baseUrl: String = ""
    /**
     * This stays null until hideOrShowPdfSharingMenuItem runs, and again whenever no link matches
     * the device language.
     */
    private var cachedLegalPdfLink: CachedLegalPdfLink? = null

    companion object {
        const val TITLE_POLICY_ARG: String = "title_policy_arg"
        const val TEXT_POLICY_ARG: String = "text_policy_arg"
        const val BASE_URL_POLICY_ARG: String = "url_policy_arg"
        const val PDF_FILE_EXT = ".pdf"
        const val ALERT_DIALOG_TITLE_I18N_KEY : String = "general.legal_document_load_error.title"
        const val ALERT_DIALOG_MESSAGE_I18N_KEY : String = "general.legal_document_load_error.body"
        const val ALERT_DIALOG_OK_I18N_KEY : String = "general.ok"
    }

    init {
        bundleArgs?.let {
            title = it.getString(TITLE_POLICY_ARG, "")
            text = it.getString(TEXT_POLICY_ARG, "")
            baseUrl = it.getString(BASE_URL_POLICY_ARG, "")
        }
    }

    override fun policyViewCreated() {
        loadBaseUrl()
        view.showToolbarTitle(title)
        hideOrShowPdfSharingMenuItem()
    }

    /**
     * Offline with no preloaded text, the page comes from the cache store. Offline with text, that
     * text is rendered against baseUrl. Online, the live URL is loaded and text is ignored.
     */
    fun loadBaseUrl() {
        if (isDeviceOffline()){
            if (text.isEmpty())
                openCachedLegalDocument(baseUrl)
            else
                view.loadUrlWithData(baseUrl, text)
        }else{
            view.loadUrl(baseUrl)
        }
    }

    fun hideOrShowPdfSharingMenuItem() {
        initCachedLegalPdfEventually(cachedStoreManager.getPdfLinks(getBrandingName()))

        if (cachedLegalPdfLink != null) {
            view.showPdfSharingIcon()
        } else {
            view.hidePdfSharingIcon()
        }
    }

    // This identifies which pdf to share based on our current language
    fun initCachedLegalPdfEventually(cachedLegalPdfArray: Array<CachedLegalPdfLink>) {
        val systemDefaultLanguage = getSystemDefaultLanguage()

        // Only the language code is compared, so a German locale ("de") matches only links whose
        // language is "de", and the first such link wins.
        cachedLegalPdfLink = cachedLegalPdfArray.firstOrNull { it.language == systemDefaultLanguage }
    }

    fun getBrandingName(): String = MainApplication.currentInstance().eventsSource()

    private fun isDeviceOffline() : Boolean = !NetworkMonitor.isOnline()

    /**
     * Returning true tells the web view the URL was handled here. Because the offline check comes
     * first, a PDF link tapped offline goes to the cache lookup rather than to custom tabs.
     */
    override fun onOverrideUrlLoading(url: String): Boolean {
         if (isDeviceOffline()) {
             openCachedLegalDocument(url)
             return true
         }

        if (url.endsWith(PDF_FILE_EXT)){
            view.loadUrlInCustomTabs(url)
            return true
        }

        return false

    }

    fun openCachedLegalDocument(baseUrl: String?) {
        // Only the document list from the store's result is used, and baseUrl must be non-null or
        // !! throws.
        val (_, cachedLegalDocumentDataList) = cachedStoreManager.getHtmlDocument(baseUrl!!)
        if (cachedLegalDocumentDataList.isNotEmpty()){
            val htmlContent = getHtmlContentDependingFromDeviceLanguage(getSystemDefaultLanguage(), cachedLegalDocumentDataList)
            view.loadUrlWithData(baseUrl, htmlContent)
        }else{
            // An empty list means nothing is cached for this URL, so a translated error dialog is
            // shown instead.
            val resolver = ServiceLocator.translator()
            view.showOfflineAlertDialog(resolver.translate(ALERT_DIALOG_TITLE_I18N_KEY),
                    resolver.translate(ALERT_DIALOG_MESSAGE_I18N_KEY),
                    resolver.translate(ALERT_DIALOG_OK_I18N_KEY))
        }
    }

    fun getHtmlContentDependingFromDeviceLanguage(selectedLanguage: String,
                                                  cachedLegalDocumentDataList: List<CachedLegalDocumentData>) : String{
        // Entries in selectedLanguage are preferred, with US English ("en") as the fallback. For
        // example, with "fr" and "en" cached and "de" selected, the "en" HTML is returned. If
        // neither language is present, first() throws NoSuchElementException.
        return cachedLegalDocumentDataList.filter { it.language == selectedLanguage }.
                ifEmpty { cachedLegalDocumentDataList.filter { it.language == Locale.US.language } }.first().htmlContent
    }

    override fun shareMenuItemClicked() {
        shareCachedPdfFile()
    }

    /**
     * The generator turns the link into a file name inside getCacheDir(). The share fires only if
     * that file already exists; nothing is fetched here.
     */
    fun shareCachedPdfFile() {
        if (cachedLegalPdfLink == null) return

        val pdfNameGenerator = ServiceLocator.pdfNameGenerator()
        val fileName = pdfNameGenerator.generatePdfName(cachedLegalPdfLink!!)
        val file = File(getCacheDir(), fileName)

        if (file.exists())
            view.sharePdfFile(file)
    }

    fun getCacheDir(): File = MainApplication.currentInstance()
            .applicationContext.run {
                // External cache is used when storage is mounted and internal cache otherwise, so
                // the existence check in shareCachedPdfFile looks only in the directory chosen
                // here.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    externalCacheDir!!
                else
                    cacheDir
            }

    /**
     * This returns the language code only, for example "en" for en_GB, so regional variants match
     * the same cached entries.
     */
    fun getSystemDefaultLanguage(): String = Locale.getDefault().language
}
