/*
 * Drives a pooled web view against a local event server. The event points the app's node URL and
 * auth key at a session opened on that server. The web view client's request interception is
 * called by hand with minimal GET requests. The chrome client's file chooser is run through a
 * granted permission and a faked activity result. A second test asks the pool for two pages whose
 * keys collide in hash.
 */
package o

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The web page screen's web view (ViewPool's, as WebViewNavFragment takes it) sends the page's
 * GET requests to the event's node through the app's node client with the page's headers, leaves
 * other requests to the page, and opens the page's file chooser once the read permission is granted:
 * the picked file goes to the page and to the activity (which the page's photo upload sends).
 */
@RunWith(RobolectricTestRunner::class)
class PooledWebViewTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    /**
     * A bare GET with no headers, not for the main frame, so only the URL decides how the client
     * treats it.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun thePagesNodeRequestsGoThroughTheAppAndItsFileChooserHandsThePickedFileOn() {
        val session = server.store.openSession("1001", "p1")
        val event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        ServiceLocator.eventRepository().event = event
        val node = server.url + "/api/v1/eid/1001"
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val webView = ViewPool.getInstance()!!.getView(activity, "$node/page", event.serverAuthHeaders, false, 1)!!

        val client = shadowOf(webView).webViewClient
        // A node URL is answered by the app: the user reply is JSON that holds the session's pid.
        val user = client.shouldInterceptRequest(webView, request("$node/user"))!!
        assertEquals("application/json", user.mimeType)
        assertTrue(user.data.bufferedReader().readText().contains("\"p1\""))
        val navs = client.shouldInterceptRequest(webView, request("$node/navs"))!!
        // The navs reply is expected to be a JSON array.
        assertTrue(navs.data.bufferedReader().readText().startsWith("["))
        // A URL outside the node gets null, so the web view loads it itself.
        assertNull(client.shouldInterceptRequest(webView, request("https://example.org/style.css")))

        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val picked = ArrayList<Uri>()
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        // True means the page's callback is kept and will receive the picked files.
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { picked.addAll(it.orEmpty()) }, params))
        // Runs what was posted to the main thread, so the picker intent has been started before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        val photo = Uri.parse("content://media/external/images/media/7")
        // Delivers the photo as a RESULT_OK result for the same intent.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(photo))

        assertEquals(listOf(photo), picked)
        // The same list is expected on the activity, where the page's photo upload reads it.
        assertEquals(listOf(photo), activity.selectedFileUris)
    }

    @Test
    fun eachCachedPageIsKeptForItsOwnPageAndCallback() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val pool = ViewPool.getInstance()!!
        // The two page and callback pairs have the same hash code: the pair hash XORs its parts.
        pool.getView(activity, "https://example.org/page1", emptyMap(), true, 2)
        // If the pool matched on the hash alone, this call would hand back the first page's view,
        // and the last loaded URL would be page1.
        val second = pool.getView(activity, "https://example.org/page2", emptyMap(), true, 3)!!

        assertEquals("https://example.org/page2", shadowOf(second).lastLoadedUrl)
    }
}
