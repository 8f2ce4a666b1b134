/*
 * Tests the legal-requirement views under Robolectric, starting from PrireRoPolicyCreator. The
 * creator builds a LinearLayout of check boxes and link labels from LegalRequirement objects, and
 * opening a link shows a PolicyDialog that is looked up by PolicyDialog.TAG once the main looper
 * has run. Every test first sets the network state with online(). When online, the dialog loads
 * the requirement's URL. When offline, it shows HTML seeded into the cached legal documents store.
 * The PDF test also seeds ServiceLocator singletons (stored PDF links and a cached file) so the
 * presenter can send PDF URLs to a viewer and share the file.
 */
package com.prirero.android.legalrequirements

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.MainApplication
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.policy.PolicyDialog
import com.prirero.android.lock.FakeAndroidKeyStore
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * JUnit makes a new instance of this class for each test, so each test gets its own activity.
 */
@RunWith(RobolectricTestRunner::class)
class PolicyViewerTest {

    /**
     * setup() takes the activity through create, start and resume, so its fragment manager can
     * commit the dialog later.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The device is online when its active network reaches the internet. */
    private fun online(isOnline: Boolean) {
        // The capabilities object starts empty, so passing false leaves the active network with
        // neither capability.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (isOnline) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Online sets both INTERNET and VALIDATED and offline sets neither, so a check of either
        // flag gives the same answer as isOnline.
        if (isOnline) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Replaces the capabilities of the network that is already active; it does not add a new
        // network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Text and label come from the id: for "terms" the label is "Read terms", which the first test
     * then expects as the dialog's toolbar title.
     */
    private fun requirement(id: String, link: String) = LegalRequirement().apply {
        this.id = id; text = "I accept $id"; this.link = link; linkLabel = "Read $id"
    }

    @Test
    fun theCheckBoxesMarkTheRequirementsAcceptedAndTheLinkOpensTheDocument() {
        online(true)
        var clicks = 0
        val terms = requirement("terms", "https://legal.example/terms.html")
        val privacy = requirement("privacy", "https://legal.example/privacy.html")
        val creator = PrireRoPolicyCreator(activity, object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {
            override fun onPolicyCheckBoxClicked() { clicks++ }
        })
        // The asserts below show that each requirement adds its CheckBox and then its link
        // TextView: child 0 is the terms box and child 1 is the terms link.
        val list = creator.createPrireRoPolicyView(listOf(terms, privacy)) as LinearLayout

        (list.getChildAt(0) as CheckBox).performClick()
        // Clicking only the first box accepts terms, leaves privacy unaccepted and calls the
        // listener exactly once.
        assertTrue(terms.isAccepted)
        assertFalse(privacy.isAccepted)
        assertEquals(1, clicks)

        (list.getChildAt(1) as TextView).performClick()
        // The dialog is added through a fragment transaction posted to the main looper, so the
        // looper must idle before the tag lookup can find it.
        shadowOf(Looper.getMainLooper()).idle()
        val viewer = activity.supportFragmentManager.findFragmentByTag(PolicyDialog.TAG) as PolicyDialog
        // Online, so the WebView loads the requirement's own link.
        assertEquals("https://legal.example/terms.html", shadowOf(viewer.webView).lastLoadedUrl)
        assertEquals("Read terms", viewer.toolbar.title)
    }

    @Test
    fun aPdfLinkLeavesForCustomTabsAndTheCachedPdfCanBeShared() {
        online(true)
        // A stored "en" PDF link is what makes the share item visible and lets the presenter treat
        // that URL as a PDF.
        ServiceLocator.cachedLegalDocumentsStoreManager()
            .storePdfLinks(MainApplication.currentInstance().eventsSource(), arrayOf(CachedLegalPdfLink("en", "https://legal.example/terms_of_use.pdf")))
        PrireRoPolicyCreator(activity, object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {})
            .openPolicyLink(requirement("terms", "https://legal.example/terms.html"))
        shadowOf(Looper.getMainLooper()).idle()
        val viewer = activity.supportFragmentManager.findFragmentByTag(PolicyDialog.TAG) as PolicyDialog

        assertTrue(viewer.toolbar.menu.getItem(0).isVisible)
        // true means the presenter handled the URL by starting an ACTION_VIEW activity; false, as
        // for the HTML page below, leaves the load to the WebView.
        assertTrue(viewer.presenter.onOverrideUrlLoading("https://legal.example/terms_of_use.pdf"))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://legal.example/terms_of_use.pdf", opened.dataString)
        assertFalse(viewer.presenter.onOverrideUrlLoading("https://legal.example/other.html"))

        // The provider is registered only here: after the viewer is open and before the PDF name
        // is generated and the share runs.
        FakeAndroidKeyStore.install()
        val pdfName = ServiceLocator.pdfNameGenerator().generatePdfName(CachedLegalPdfLink("en", "https://legal.example/terms_of_use.pdf"))
        // Writes a file under the generated name in the generator's cache directory, so the share
        // step has a file to send; its content is only a PDF header line.
        java.io.File(ServiceLocator.pdfNameGenerator().getCacheDir(), pdfName).writeText("%PDF-1.4")
        // The share is expected to wrap an application/pdf intent in a chooser.
        viewer.presenter.shareMenuItemClicked()
        val shared = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, shared.action)
        assertEquals("application/pdf", (shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.type)
    }

    @Test
    fun offlineTheCachedDocumentShowsInTheDeviceLanguage() {
        online(false)
        // Stores two language versions of the HTML, keyed by the page URL the requirement links
        // to.
        ServiceLocator.cachedLegalDocumentsStoreManager().storeHtmlDocument(
            CachedLegalDocumentLink(
                "https://legal.example/terms.html",
                listOf(CachedLegalDocumentData("de", "<h1>Bedingungen</h1>"), CachedLegalDocumentData("en", "<h1>Terms</h1>"))
            )
        )
        PrireRoPolicyCreator(activity, object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {})
            .openPolicyLink(requirement("terms", "https://legal.example/terms.html"))
        shadowOf(Looper.getMainLooper()).idle()
        val viewer = activity.supportFragmentManager.findFragmentByTag(PolicyDialog.TAG) as PolicyDialog

        // Robolectric's default locale is English, so the "en" entry is chosen. It is loaded as
        // data with a base URL, not fetched by URL.
        assertEquals("<h1>Terms</h1>", shadowOf(viewer.webView).lastLoadDataWithBaseURL.data)
    }
}
