/*
 * Runs app scripts through the executor against an in-process event server, and checks what the
 * server's store recorded. Before each test, a session opened on that server gives the event
 * repository its auth key and node URL. The executor's own script paths end in an
 * ArrayIndexOutOfBoundsException. That exception either reaches the error callback or is thrown.
 * Each test then calls the repository method behind that path directly, to show that the node side
 * answers. Screen events are read back from LocalBroadcastManager by a receiver registered inside
 * the test.
 */
package com.prirero.android.appscripts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.RuntimeEnvironment
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import app.LogRegistry
import com.prirero.android.waitFor
import common.AppEvents
import java.util.concurrent.CopyOnWriteArrayList
import eventserver.EventServer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.provideAppScriptsExecutor

@RunWith(RobolectricTestRunner::class)
class AppScriptsExecutorTest {

    /**
     * Created with each test-class instance; JUnit makes one instance per test method, so every
     * test has its own server, which stop() closes afterwards.
     */
    private val server = EventServer.start()
    /**
     * Registered in the event's navs under "nav_bcx_scan"; the scan-bcx test expects this exact
     * map back as presentNav's params.
     */
    private val scanner = mapOf("_id" to "nav_bcx_scan", "type" to "scanner")
    /**
     * Base URL of event 1001 on the server, set in activateEvent; tests append appscripts paths to
     * it.
     */
    private lateinit var node: String

    @Before
    fun activateEvent() {
        // The session's auth key goes into the event, so repository calls made later authenticate
        // against this server.
        val session = server.store.openSession("1001", "p1")
        node = server.url + "/api/v1/eid/1001"
        ServiceLocator.eventRepository().event = PrireRoEvent(
            eid = "1001", pid = "p1", authKey = session.authKey, nodeUrl = server.url,
            allNavs = mapOf("nav_compose_post" to mapOf("type" to "blocks", "title" to "Compose"), "nav_bcx_scan" to scanner)
        )
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aScriptPostStopsAtTheHiddenUrlBuilderAndThePostBehindItReachesTheNode() = runBlocking {
        val executor = provideAppScriptsExecutor()
        val errors = ArrayList<Throwable>()

        // toList collects until the flow completes; errors go to the callback rather than out of
        // the flow.
        val values = executor.executeAppScriptFlow<Any>(AppScriptInfo("data/rows", mapOf("source" to "feed")), null) { errors.add(it) }.toList()

        // No value and exactly one error: the flow completes after handing the exception to the
        // callback.
        assertEquals(emptyList<Any>(), values)
        assertTrue(errors.single() is ArrayIndexOutOfBoundsException)
        // Zero recorded calls shows the executor's post never reached the server.
        assertEquals(0, server.store.appScriptCalls.size)

        // The same path and params posted straight through the repository succeed and are recorded
        // with path "data/rows".
        val result = executor.repository.postAppScript("$node/appscripts/data/rows", mapOf("source" to "feed"))
        assertTrue(result is NetworkResult.Success)
        assertEquals("data/rows", server.store.appScriptCalls.last()["path"])

        val video = File.createTempFile("clip", ".mp4").apply { writeText("video") }
        val thumbnail = File.createTempFile("thumb", ".jpg").apply { writeText("jpeg") }
        // The "data" path becomes the "media" part and the nested thumbnail's "data" path becomes
        // the "thumbnail" part; the text stays a plain param.
        val (part, files) = executor.postFeedImageOrVideoMultipart(
            mapOf("text" to "hi", "_media_meta" to mutableMapOf<String, Any?>("data" to video.path, "thumbnail" to mapOf("data" to thumbnail.path)))
        )
        executor.repository.postAppScriptMultipart("$node/appscripts/feed/post", part, files)
        val call = server.store.appScriptCalls.last()
        assertEquals("hi", (call["params"] as Map<*, *>)["text"])
        // Part names are checked in order: media first, then thumbnail.
        assertEquals(listOf("media", "thumbnail"), (call["files"] as List<*>).map { (it as Map<*, *>)["name"] })
    }

    @Test
    fun aFeedPhotoOfATypeTheFileMapDoesNotKnowIsStillPosted() = runBlocking {
        val executor = provideAppScriptsExecutor()
        val photo = File.createTempFile("photo", ".heic").apply { writeText("heic") }
        // A .heic file with no thumbnail still yields one part named "media".
        val (part, files) = executor.postFeedImageOrVideoMultipart(mapOf("text" to "hi", "_media_meta" to mutableMapOf<String, Any?>("data" to photo.path)))
        executor.repository.postAppScriptMultipart("$node/appscripts/feed/post", part, files)
        assertEquals(listOf("media"), (server.store.appScriptCalls.last()["files"] as List<*>).map { (it as Map<*, *>)["name"] })
    }

    /** The events' broadcasts to the screen (AppEvents), as they arrive. */
    private fun screenTargets(): List<Map<*, *>> {
        // Filled only as the main looper delivers broadcasts; each entry is the "target" extra of
        // one EXECUTE_PRIRERO_FUNCTION intent.
        val targets = ArrayList<Map<*, *>>()
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                targets.add(intent.getSerializableExtra("target") as Map<*, *>)
            }
        }, IntentFilter(AppEvents.EXECUTE_PRIRERO_FUNCTION))
        return targets
    }

    /**
     * Response events go to the screen, several steps as one; openDocument runs the open-document
     * script instead (its node post stops at the hidden URL builder).
     */
    @Test
    fun responseEventsGoToTheScreenWithSeveralStepsBundled() {
        val targets = screenTargets()
        // Copy-on-write, because the log tree may add from whatever thread logs while the test
        // thread polls through waitFor.
        val stopped = CopyOnWriteArrayList<Throwable?>()
        val log = object : LogRegistry.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                // Keeps only the throwable that the executor's flow logs, ignoring every other log
                // line.
                if (message == "AppScriptsExecutor - executeAppScriptFlow") stopped.add(t)
            }
        }
        LogRegistry.addTree(log)

        provideAppScriptsExecutor().handleEvents(mapOf("events" to listOf(
            hashMapOf<String, Any?>("method" to "steps", "params" to mapOf("from" to 1)),
            hashMapOf<String, Any?>("method" to "steps", "params" to mapOf("from" to 2)),
            hashMapOf<String, Any?>("method" to "alert", "params" to mapOf("title" to "Hello")),
            hashMapOf<String, Any?>("method" to "openDocument", "params" to mapOf("id" to "p2")),
        )))
        // Delivers the queued local broadcasts to the receiver.
        shadowOf(Looper.getMainLooper()).idle()
        // Waits for the openDocument script's error; removing the tree right after keeps it out of
        // later tests.
        waitFor { stopped.isNotEmpty() }
        LogRegistry.removeTree(log)
        assertTrue(stopped.single() is ArrayIndexOutOfBoundsException)

        // Trace: the two steps events merge into one whose params.list holds {from:1} then
        // {from:2}; alert passes unchanged; openDocument sends no broadcast.
        assertEquals(listOf(
            mapOf("method" to "steps", "params" to mapOf("list" to listOf(mapOf("from" to 1), mapOf("from" to 2)))),
            mapOf("method" to "alert", "params" to mapOf("title" to "Hello")),
        ), targets)
    }

    @Test
    fun onLoadScriptsStopAtTheHiddenUrlBuilderAndTheListBehindItComesFromTheNode() = runBlocking {
        val executor = provideAppScriptsExecutor()
        var stopped: Throwable? = null
        try {
            // Unlike the flow, this path throws the exception out to the caller instead of
            // reporting it through a callback.
            executor.executeOnLoadAppScripts()
        } catch (e: ArrayIndexOutOfBoundsException) {
            stopped = e
        }
        assertTrue(stopped != null)

        // The on-load list served by the node holds a single script with its params.
        val scripts = executor.repository.getAppEventAppScripts("$node/appscripts/on-load")
        assertEquals(listOf("notifications/get-all-notifications"), scripts.map { it.path })
        assertEquals(mapOf("includeFutureNotifications" to true), scripts.single().params)
    }

    /**
     * open-document reads its document id under a hidden key (empty here): a document named as the
     * app's callers name it ("id", ParticipantsViewModel) gets no answer on the device and goes to the
     * node's post, which stops at the hidden URL builder.
     */
    @Test
    fun enabledLocalNavigationAnswersComposePostAndTheScannerOnTheDevice() = runBlocking {
        // Local navigation is enabled for android before the executor is built.
        ServiceLocator.featureConfig().applyConfig(null, mapOf("manifest" to mapOf(
            "local-navigation" to mapOf("enabled" to mapOf("android" to true), "version" to "1.0.0"))))
        val executor = provideAppScriptsExecutor()
        val targets = screenTargets()

        // The non-null answer holds one event; with is_reply true its title is "feed.comment" and
        // its one nav bar action targets feed-ui/create-post.
        val compose = executor.localAppScriptsExecutor.executeAppScriptFlowLocally(
            AppScriptInfo("actions/compose-post", mapOf("is_reply" to true))
        )!!
        val params = ((compose["events"] as List<*>).single() as Map<*, *>)["params"] as Map<*, *>
        assertEquals("feed.comment", params["title"])
        assertEquals("feed-ui/create-post", ((params["nav_bar_actions"] as List<*>).single() as Map<*, *>)["target"])

        // first() takes the device's answer: one presentNav event carrying the scanner nav doc.
        val scan = executor.executeAppScriptFlow<Map<String, Any?>>(
            AppScriptInfo("actions/scan-bcx", mapOf("source" to "spotman"))
        ).first()
        assertEquals(listOf(mapOf("method" to "presentNav", "params" to scanner)), scan["events"])
        // The device's answer is the flow's value: the executor runs none of its events.
        shadowOf(Looper.getMainLooper()).idle()
        // The empty target list after idling confirms that the executor broadcast none of the
        // answer's events.
        assertEquals(emptyList<Map<*, *>>(), targets)

        val errors = ArrayList<Throwable>()
        // open-document with an "id" param falls through to the node path, which ends in the error
        // and leaves the store empty.
        val document = executor.executeAppScriptFlow<Map<String, Any?>>(
            AppScriptInfo("actions/open-document", mapOf("id" to "p2", "fp_type" to "person"))
        ) { errors.add(it) }.toList()
        assertEquals(emptyList<Any>(), document)
        assertTrue(errors.single() is ArrayIndexOutOfBoundsException)
        assertEquals(0, server.store.appScriptCalls.size)
    }
}
