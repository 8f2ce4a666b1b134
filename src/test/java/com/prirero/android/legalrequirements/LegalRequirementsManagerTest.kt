/*
 * Tests LegalRequirementsManagerImpl against a local event server. The manager delivers
 * requirements through a callback, keeps accepted ids in one preferences file, and caches legal
 * document links, PDF links and ETags in a CachedLegalDocumentsStoreManager backed by another.
 * Downloads are asynchronous, so tests poll the store with waitFor until links or ETags appear.
 * Each PDF's file name comes from generatePdfName and is stored under getCacheDir, and the ETag
 * kept under that name records which version was written. setUp builds a fresh server and fresh
 * objects for each test.
 */
package com.prirero.android.legalrequirements

import android.content.Context
import app.MainApplication
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.waitFor
import eventserver.EventServer
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LegalRequirementsManagerTest {

    private lateinit var server: EventServer
    private lateinit var store: CachedLegalDocumentsStoreManager
    private lateinit var manager: LegalRequirementsManagerImpl

    @Before
    fun setUp() {
        server = EventServer.start().pointAppHere()
        val context = RuntimeEnvironment.getApplication()
        // Separate preference file names keep the document cache apart from the manager's own
        // settings.
        store = CachedLegalDocumentsStoreManager(context.getSharedPreferences("legal_cache_test", Context.MODE_PRIVATE))
        manager = LegalRequirementsManagerImpl(context.getSharedPreferences("legal_test", Context.MODE_PRIVATE), store)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun fetchesTheEventsRequirementsAndKeepsTheAcceptedIds() {
        var received: List<LegalRequirement>? = null
        // Any callback other than success throws an AssertionError, so a failed or missing
        // download is reported with its cause rather than as a waitFor timeout.
        manager.getLegalRequirementsForBrandAndShortCode("sampleevents", "DEMO1", object : LegalRequirementsManager.LoadLegalRequirementsCallback {
            override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) { received = legalRequirements }
            override fun onDownloadFailed(error: Throwable) { throw AssertionError(error) }
            override fun onDownloadMissing() { throw AssertionError("missing") }
        }, "LegalRequirementsManagerTest")
        waitFor { received != null }

        // Order matters: the brand's two documents come first, then the event code's recording
        // consent.
        assertEquals(listOf("sampleevents-terms-2024", "sampleevents-privacy-2024", "demo1-recording"), received!!.map { it.id })
        assertEquals("Terms of use", received!![0].linkLabel)

        // Storing and then clearing round-trips through preferences; clearing leaves an empty set,
        // not null.
        manager.storeEventLegalRequirementsAcceptedIds(setOf("demo1-recording"))
        assertEquals(setOf("demo1-recording"), manager.getEventLegalRequirementsAcceptedIds())
        manager.clearEventLegalRequirementsAcceptedIds()
        assertTrue(manager.getEventLegalRequirementsAcceptedIds().isEmpty())
    }

    @Test
    fun anUnknownBrandIsMissing() {
        var missing = false
        // An unknown brand must end in onDownloadMissing, not in a failure or an empty success.
        manager.getLegalRequirementsForBrand("nobody", object : LegalRequirementsManager.LoadLegalRequirementsCallback {
            override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) = throw AssertionError("found")
            override fun onDownloadFailed(error: Throwable) = throw AssertionError(error)
            override fun onDownloadMissing() { missing = true }
        }, "LegalRequirementsManagerTest")
        waitFor { missing }
        assertTrue(missing)
    }

    @Test
    fun cachesTheDocumentsAndDownloadsThePdfs() {
        // The PDF links are kept under the app's own brand.
        val brand = MainApplication.currentInstance().eventsSource()
        // The document request and the event-list request run concurrently, so the wait below
        // covers both.
        manager.makeCachedLegalDocumentRequest("sampleevents", "LegalRequirementsManagerTest")
        manager.makeEventListLegalDocumentRequest("sampleevents")
        waitFor {
            // Links alone are not enough; every PDF must also have an ETag, which shows its file
            // has been written.
            store.getPdfLinks(brand).isNotEmpty() && !manager.getStoredEventListLegalDocumentLink().isNullOrEmpty() &&
                store.getPdfLinks(brand).all { store.getETag(manager.generatePdfName(it)).isNotEmpty() }
        }

        val pdfs = store.getPdfLinks(brand)
        assertEquals(setOf("en", "de"), pdfs.map { it.language }.toSet())
        val pdf = File(manager.getCacheDir(), manager.generatePdfName(pdfs.first { it.language == "en" }))
        // Every PDF file starts with the bytes %PDF, which shows a real body was saved rather than
        // an error page.
        assertTrue(pdf.readBytes().decodeToString().startsWith("%PDF"))
        assertTrue(manager.getStoredEventListLegalDocumentLink()!!.endsWith("/privacy_policy.html"))
        assertTrue(manager.getCachedDocumentLegalUrlETag().isNotEmpty())
    }

    @Test
    fun aPdfServedWithoutAnETagIsDownloadedAgainWithThePdfsAfterIt() {
        val pdfs = listOf("en", "de").map { CachedLegalPdfLink(it, "${server.url}/api/v1/legal/pdf/sampleevents/$it/terms_of_use.pdf") }
        // Only the en PDF is pre-marked with NO_ETAG; de has no entry, so both must be fetched.
        store.storeETag(manager.generatePdfName(pdfs[0]), LegalRequirementsManagerImpl.NO_ETAG)
        manager.makePdfDocumentRequest(ArrayList(pdfs), store)
        // Server ETags are quoted, so a leading quote means the NO_ETAG marker was replaced by a
        // real value.
        waitFor { pdfs.all { store.getETag(manager.generatePdfName(it)).startsWith("\"") } }

        pdfs.forEach { assertTrue(File(manager.getCacheDir(), manager.generatePdfName(it)).readBytes().decodeToString().startsWith("%PDF")) }
    }

    @Test
    fun documentsServedWithoutAnETagAreKeptAndTheirPdfsDownloaded() {
        val brand = MainApplication.currentInstance().eventsSource()
        val answer = OkHttpClient().newCall(Request.Builder().url(manager.getCachedLegalDocumentsUrl("sampleevents")).build()).execute()
        // The ETag header is removed so the manager's handling of an answer without one is tested;
        // its links must still be stored and its PDFs fetched.
        manager.manageCachedLegalDocumentResponse(answer.newBuilder().removeHeader("ETag").build(), store)
        waitFor { store.getPdfLinks(brand).isNotEmpty() && store.getPdfLinks(brand).all { store.getETag(manager.generatePdfName(it)).isNotEmpty() } }

        assertEquals(setOf("en", "de"), store.getPdfLinks(brand).map { it.language }.toSet())
        store.getPdfLinks(brand).forEach { assertTrue(File(manager.getCacheDir(), manager.generatePdfName(it)).readBytes().decodeToString().startsWith("%PDF")) }
    }

    @Test
    fun aPdfAnsweredNotModifiedKeepsItsCachedFileAndETag() {
        val pdf = CachedLegalPdfLink("en", "${server.url}/api/v1/legal/pdf/sampleevents/en/terms_of_use.pdf")
        val name = manager.generatePdfName(pdf)
        manager.makePdfDocumentRequest(arrayListOf(pdf), store)
        // The first download stores a quoted ETag, which the conditional request below sends back.
        waitFor { store.getETag(name).startsWith("\"") }
        val eTag = store.getETag(name)

        // Asked again with its ETag, the server answers 304 with an empty body.
        val notModified = OkHttpClient().newCall(Request.Builder().url(pdf.pdfUrl).header("If-None-Match", eTag).build()).execute()
        assertEquals(304, notModified.code)
        // The 304 answer is passed straight to the manager with its empty body.
        manager.manageCachedPdfDocumentResponse(pdf, notModified, store)

        assertTrue(File(manager.getCacheDir(), name).readBytes().decodeToString().startsWith("%PDF"))
        // After the 304 the file still holds the earlier PDF, and the stored ETag is unchanged.
        assertEquals(eTag, store.getETag(name))
    }
}
