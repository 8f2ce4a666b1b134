/*
 * Checks the network and data functions against an EventServer whose store the test reads
 * directly. Httpreq writes rows, and saveattach writes a document with an attachment.
 * Flushwebviewspool empties and recycles the ViewPool. Runscript and opendocument are followed
 * through LogRegistry. The event saved in ServiceLocator carries the server session's key and node
 * URL. The test waits where the work runs asynchronously, and reads the store for results.
 */
package com.prirero.android.functions

import android.os.Looper
import android.view.View
import app.LogRegistry
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.waitFor
import eventserver.EventServer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import o.ServiceLocator
import o.ViewPool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The network and data functions, run through PrireRoActivity's function receiver, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class NetworkFunctionsTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    /**
     * Reads the first 50 rows (offset 0) of table notes for event 1001.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rows() = server.store.rows("1001", "notes", 0, 50, null)["rows"] as List<Map<String, Any?>>

    @Test
    fun theNetworkAndDataFunctionsWriteToTheNodeEmptyTheWebViewPoolAndRunScripts() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", authKey = session.authKey, nodeUrl = server.url)
        val node = server.url + "/api/v1/eid/1001"
        val auth = hashMapOf("Authorization" to "Bearer " + session.authKey)
        val activity = launchOnLoadingScreen()

        runFunction(activity, hashMapOf("method" to "httpreq", "params" to hashMapOf("method" to "POST",
            "url" to "$node/rows/notes", "headers" to auth, "body" to """{"id":"n1","text":"Hi"}""")))
        // httpreq returns before the request completes, so the row is waited for.
        waitFor { rows().isNotEmpty() }
        assertEquals("Hi", rows().single()["text"])
        // A PUT body "@<path>" sends that file.
        val change = File.createTempFile("note", ".json").apply { writeText("""{"text":"Bye"}""") }
        // The "@" prefix makes the body the content of the file at that path, here {"text":"Bye"}.
        runFunction(activity, hashMapOf("method" to "httpreq", "params" to hashMapOf("method" to "PUT",
            "url" to "$node/rows/notes/n1", "headers" to auth, "body" to "@" + change.path)))
        waitFor { rows().single()["text"] == "Bye" }
        assertEquals("Bye", rows().single()["text"])

        // saveattach: the document (new here) with the body's fields, then the picture on its revision; then its success targets.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val onSuccess = hashMapOf("event" to "success", "target" to functionUrl("showloadingindicator", """{"enabled":true}"""))
        runFunction(activity, hashMapOf("method" to "saveattach", "params" to hashMapOf("url" to "$node/docs/badge-p1",
            "headers" to auth, "body" to hashMapOf("name" to "Ada"), "attach" to hashMapOf("name" to "photo.jpg", "filepath" to photo.path),
            "on" to arrayListOf(onSuccess))))
        waitFor { loadingIndicator(activity).visibility == View.VISIBLE }
        val doc = server.store.doc("1001", "badge-p1")!!
        assertEquals("Ada", doc["name"])
        // Length 3 is the three bytes written to the photo file; the type follows from the .jpg
        // name.
        assertEquals(mapOf("photo.jpg" to mapOf("content_type" to "image/jpeg", "length" to 3L)), doc["_attachments"])
        // Revision 2: one revision for creating the document with its fields, a second for adding
        // the picture.
        assertTrue((doc["_rev"] as String).startsWith("2-"))

        val pooled = ViewPool.getInstance()!!.getView(activity, "$node/page", emptyMap(), true, 7)!!
        runFunction(activity, functionUrl("flushwebviewspool"))
        assertTrue(ViewPool.getInstance()!!.views.isEmpty())
        // Running the main looper lets the recycling that follows the flush complete.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(pooled.isRecycled())

        // runscript and opendocument: both scripts go to the node's app-script post, which stops at its
        // hidden URL builder (AppScriptsExecutorTest).
        val stopped = CopyOnWriteArrayList<Throwable?>()
        // Keeps only the throwables logged with the executor's flow message.
        val log = object : LogRegistry.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message == "AppScriptsExecutor - executeAppScriptFlow") stopped.add(t)
            }
        }
        LogRegistry.addTree(log)
        try {
            runFunction(activity, hashMapOf("method" to "runscript", "params" to hashMapOf("path" to "data/rows", "params" to hashMapOf("source" to "feed"))))
            runFunction(activity, hashMapOf("method" to "opendocument", "params" to hashMapOf("id" to "p2", "fp_type" to "person")))
            // Both scripts are logged asynchronously, so the test waits for two entries.
            waitFor { stopped.size == 2 }
        } finally {
            // Removed in finally, so the tree does not keep logging into later tests even when
            // waitFor fails.
            LogRegistry.removeTree(log)
        }
        assertEquals(2, stopped.size)
        assertTrue(stopped.all { it is ArrayIndexOutOfBoundsException })
        // No app-script call reached the server, so both scripts ended before any request.
        assertEquals(0, server.store.appScriptCalls.size)
    }
}
