package com.prirero.android.pdf.loading

import android.net.Uri
import android.os.Environment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lpl.lpleventsv2.R
import com.prirero.android.launchBehindLanding
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import com.pspdfkit.ui.PdfFragment
import eventserver.EventServer
import java.io.File
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * A PDF document nav opens the loading screen, whose PdfDownloader downloads the document from
 * the server into the cache file and hands that file to the PDF viewer. The URL is one the
 * downloader takes as it is (absolute, under /api/): node URLs outside the API are rebuilt through
 * an empty hidden table (guard, kept).
 */
@RunWith(RobolectricTestRunner::class)
class LoadPdfFragmentTest {

    private val server = EventServer.start()

    @After
    fun stop() = server.stop()

    private fun doc(cacheable: Boolean, path: String = "brand/en/guide.pdf"): DocumentNavDoc = ObjectMapperFactory.getMapper().convertValue(
        mapOf("type" to "document_nav", "id" to "guide", "name" to "Guide 2024", "cacheable" to cacheable,
            "url" to server.url + "/api/v1/legal/pdf/" + path),
        NavDoc::class.java
    ) as DocumentNavDoc

    private fun cacheFile(): File {
        val context = ServiceLocator.context()
        val dir = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) context.externalCacheDir else context.cacheDir
        return File(dir, "Guide_2024.pdf")
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** Opens the loading screen for the document and waits for the file it hands to the viewer. */
    private fun openAndWaitForViewer(doc: DocumentNavDoc): File {
        val activity = launchBehindLanding(R.id.fragment_pdf_loading, LoadPdfFragment.newBundleWithNavDoc(doc))
        val viewer = { activity.supportFragmentManager.all().filterIsInstance<PdfFragment>().firstOrNull() }
        waitFor { viewer() != null }
        val shown = viewer() ?: throw AssertionError("the PDF viewer was never shown")
        assertTrue(shown.parentFragment is LoadPdfFragment)
        @Suppress("DEPRECATION")
        return File((shown.requireArguments().getParcelable<Uri>("document_uri"))!!.path!!)
    }

    @Test
    fun theLoadingScreenDownloadsTheDocumentAndHandsItsCacheFileToTheViewer() {
        val file = openAndWaitForViewer(doc(cacheable = false))
        assertEquals(cacheFile(), file)
        assertTrue(file.readText().startsWith("%PDF-1.4"))
        assertTrue(file.readText().contains("brand en guide"))
    }

    @Test
    fun aCacheableDocumentAlreadyInTheCacheIsNotDownloadedAgain() {
        cacheFile().apply { parentFile!!.mkdirs() }.writeText("%PDF-1.4 kept")
        val file = openAndWaitForViewer(doc(cacheable = true))
        assertEquals("%PDF-1.4 kept", file.readText())
    }

    @Test
    fun aDocumentTheServerAnswersNotFoundIsReportedAndNeitherStoredNorShown() {
        val activity = launchBehindLanding(R.id.fragment_pdf_loading, LoadPdfFragment.newBundleWithNavDoc(doc(false, "brand/guide.pdf")))
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.pdf_download_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.supportFragmentManager.all().none { it is PdfFragment })
        assertFalse(cacheFile().exists())
    }
}
