package com.prirero.android.attributions

import android.content.Context
import android.content.res.Resources

import com.prirero.android.attributions.data.BlackDuckLicenses
import com.prirero.android.attributions.data.Component
import com.prirero.android.utils.ObjectMapperFactory

import java.io.InputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import common.AppScope
import o.ErrorLogger
import o.ServiceLocator

class OpenSourcePresenterImpl(val context: Context, val view: OpenSourceContract.OpenSourceView) : OpenSourceContract.OpenSourcePresenter {

    /**
     * Set only in populateAdapter; reading it before the load coroutine completes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var blackDuckLicenses: BlackDuckLicenses

    private var showingDetails: Boolean = false

    init {
        loadFossLicenses(context)
    }

    /**
     * The dispatcher parameter lets callers choose where parsing runs; populateAdapter runs back
     * in AppScope's context after withContext returns.
     */
    fun loadFossLicenses(context: Context, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        // Parse the bundled licenses off the main thread, then hand them to the view
        AppScope.scope.launch {
            val licenses = withContext(dispatcher) {
                parseResourceInputStreamToBlackDuckLicenses(getFossLibsLicensesInputStream(context.resources))
            }
            populateAdapter(licenses)
        }
    }

    fun populateAdapter(blackDuckLicenses: BlackDuckLicenses) {
        this.blackDuckLicenses = blackDuckLicenses
        view.initAdapter(blackDuckLicenses.componentLicenses)
    }

    fun getFossLibsLicensesInputStream(resources: Resources): InputStream =
            resources.assets.open(ASSETS_LICENSE_JSON)

    fun parseResourceInputStreamToBlackDuckLicenses(resourceInputStream: InputStream): BlackDuckLicenses {

        return try {
            ObjectMapperFactory.getMapper().readValue(resourceInputStream, BlackDuckLicenses::class.java)
        } catch (e: Exception) {
            logError(e)
            BlackDuckLicenses()
        }
    }

    override fun viewReady() {
        view.displayToolbarTitle(findBrandingTranslation(TITLE_KEY_I18N, TITLE_KEY_I18N))
        view.displayFossList()
    }

    override fun fossItemClicked(component: Component) {
        // Set before the view changes so that backButtonClicked knows to return to the list.
        showingDetails = true
        view.hideFossList()
        val licenseText = assembleLicenseText(component)
        view.displayFossDetail(licenseText)
        view.displayToolbarTitle(component.projectName)
    }

    fun assembleLicenseText(component: Component): String {
        return (getLicenseText(component)
                + LINES_BREAK_HTML
                + getCopyrightText(component)
                + LINES_BREAK_HTML
                + getNoticeText(component)
                + LINES_BREAK_HTML)
    }

    fun getLicenseText(component: Component): String {

        // Takes the first license text whose component list contains this component by equality;
        // first() throws NoSuchElementException when none does.
        return blackDuckLicenses.licenseTexts
                .filter { it.components.contains(component) }
                .first()
                .text
    }

    fun getCopyrightText(component: Component): String {

        val res = StringBuilder()

        val tmp = blackDuckLicenses.componentCopyrightTexts
                .filter { it.componentProjectName == component.projectName }
        if (tmp.isNotEmpty()) {
            tmp.first()
                    .copyrightTexts.forEach { res.append(it) }
        }

        return res.toString()
    }

    fun getNoticeText(component: Component): String {

        // Uses the same name matching; a component with no notice entry yields an empty string.
        return blackDuckLicenses.componentNoticeTexts
                .filter { it.componentProjectName == component.projectName }
                .let { if (it.isNotEmpty()) it.first().noticeText else "" }
    }


    override fun closeButtonClicked() {
        view.dismissView()
    }

    override fun backButtonClicked() {
        // In the detail screen, back restores the list and the main title; otherwise it dismisses
        // the view.
        if (showingDetails) {
            view.hideFossDetail()
            view.displayFossList()
            view.displayToolbarTitle(findBrandingTranslation(TITLE_KEY_I18N, TITLE_KEY_I18N))
            showingDetails = false
        } else {
            view.dismissView()
        }
    }

    fun findBrandingTranslation(key: String, defaultKey: String): String =
            ServiceLocator.translator().translate(key).takeIf { it != key } ?: ServiceLocator.translator().translate(defaultKey)

    fun logError(e: Throwable) {
        ErrorLogger.log(e)
    }

    /**
     * Setting this directly changes what the next back press does.
     */
    fun setShowingDetails(showing: Boolean) {
        showingDetails = showing
    }

    companion object {
        const val TITLE_KEY_I18N = "foss.title"
        const val LINES_BREAK_HTML = ""
        const val ASSETS_LICENSE_JSON = "licenses.json"
    }

}
