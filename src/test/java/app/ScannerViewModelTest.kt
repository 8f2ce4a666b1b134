/*
 * Builds ScannerViewModel from a nav doc, converted by the app's object mapper, and a saved-state
 * handle. The current event's pid and privateKey feed the QR title, and the device reports a
 * camera. After the initial state is checked, a ScanEvent writes the scanned text into the scan
 * action's params and starts loading. The test waits for loading to end and confirms the server
 * recorded no app-script call.
 */
package app

import android.content.pm.PackageManager
import androidx.lifecycle.SavedStateHandle
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.modules.qrscanner.ScannerScreen
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import eventserver.EventServer
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The scanner screen's model. scanResults() stops at its integrity guard (empty table);
 * behind it a scanned code goes to the nav doc's scan script as data, and that script stops at
 * the app-script executor's hidden URL builder, so nothing reaches the node and loading ends.
 */
@RunWith(RobolectricTestRunner::class)
class ScannerViewModelTest {

    /**
     * pointAppHere is not called here. The event's nodeUrl carries the server url directly.
     */
    private val server = EventServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aScannedCodeGoesToTheScanScriptAndStopsAtTheHiddenUrlBuilder() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event = PrireRoEvent(
            eid = "1001", pid = "p1", authKey = session.authKey, nodeUrl = server.url, privateKey = "k1"
        )
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        val doc = ObjectMapperFactory.getMapper().convertValue(
            mapOf("type" to "scanner_nav", "title" to "Scan", "qr" to "own-code", "actions" to mapOf("scan" to mapOf("path" to "actions/scan"))),
            ScannerNavDoc::class.java
        )
        val model = ScannerViewModel(source = ScannerSource(context), savedStateHandle = SavedStateHandle(mapOf("nav_doc" to doc)))

        // With a camera reported and a qr value in the doc, the screens are Scan then QR. The QR
        // title joins pid and privateKey with a hyphen: p1 and k1 give p1-k1.
        assertEquals(listOf(ScannerScreen.Scan, ScannerScreen.QR), model.uiState.value.screens)
        assertEquals("p1-k1", model.uiState.value.qrTitle)
        assertThrows(RuntimeException::class.java) { model.scanResults() }

        model.onAction(ScanEvent("BADGE-42"))
        // The action changes the doc instance itself, so reading the original object shows the
        // data param.
        assertEquals("BADGE-42", doc.actions.scan.params!!["data"])
        waitFor { !model.uiState.value.isLoading }

        assertFalse(model.uiState.value.isLoading)
        // An empty call list confirms the scan script never reached the node, even though loading
        // finished.
        assertTrue(server.store.appScriptCalls.isEmpty())
    }
}
