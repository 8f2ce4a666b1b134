package eventserver

import app.DefaultUrlProvider
import com.fasterxml.jackson.databind.ObjectMapper
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import javax.imageio.ImageIO
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Event server stand-in: a small working replacement, written for this build, of the servers the
 * app talks to (no real one can be had). One process plays both:
 *  - the base server (ServerConfig / ApiConfig / UploadWorker base URL = <root>/api/v1/): legal
 *    requirements and documents, branding, activation, accounts, invitations, app-lock reset;
 *  - the event node (each event's nodeUrl = <root>): /api/v1/info and /api/v1/eid/<eid>/...: event
 *    document, nav docs, blocks, rows, participants, conversations and messages, app scripts, live
 *    streams, reactions, session renewal, device status, analytics, push tokens, documents with
 *    attachments (CouchDB style, docs/<id>), and the websocket.
 * It holds its data in memory (ServerStore, seeded from the resource eventserver/seed.json) and
 * does the work on it; the paths are listed in the project's be-notes.md.
 *
 * Start: in-process, `val server = EventServer.start()` (a free port on 127.0.0.1) then
 * `server.pointAppHere()` (sets the system property eventserver.url that DefaultUrlProvider reads);
 * `server.stop()` at the end. Standalone: run main() (port from eventserver.url, default 8480).
 * Built on OkHttp's MockWebServer with a dispatcher.
 */
@Suppress("UNCHECKED_CAST")
class EventServer private constructor(private val server: MockWebServer, val store: ServerStore, val hub: SocketHub) {

    /** Root URL, without a trailing slash, e.g. http://127.0.0.1:43567 */
    val url: String get() = store.rootUrl

    fun pointAppHere(): EventServer = apply { System.setProperty(DefaultUrlProvider.SETTING, url) }

    fun stop() {
        hub.closeAll()
        server.shutdown()
    }

    companion object {
        private val mapper = ObjectMapper()

        fun seed(): Map<String, Any?> =
            EventServer::class.java.classLoader!!.getResourceAsStream("eventserver/seed.json")!!
                .use { mapper.readValue(it, Map::class.java) as Map<String, Any?> }

        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, seed: Map<String, Any?> = seed()): EventServer {
            val hub = SocketHub()
            val store = ServerStore(seed, hub)
            val server = MockWebServer()
            server.dispatcher = Routes(store, hub)
            server.start(InetAddress.getByName("127.0.0.1"), port)
            store.rootUrl = "http://127.0.0.1:${server.port}"
            return EventServer(server, store, hub)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: java.net.URI(DefaultUrlProvider.serverUrl()).port
            val server = start(port)
            println("Event server stand-in at ${server.url} (base URL ${server.url}/api/v1/)")
            Thread.currentThread().join()
        }
    }

    private class Routes(private val store: ServerStore, private val hub: SocketHub) : Dispatcher() {

        override fun dispatch(request: RecordedRequest): MockResponse = try {
            route(request)
        } catch (e: Exception) {
            json(500, store.error("server.error: ${e.javaClass.simpleName}: ${e.message}"))
        }

        private fun route(r: RecordedRequest): MockResponse {
            val url = r.requestUrl!!
            val s = url.pathSegments.filter { it.isNotEmpty() }
            val m = r.method ?: "GET"
            if (s.size < 2 || s[0] != "api" || s[1] != "v1") return notFound()
            val p = s.drop(2)
            return when {
                p == listOf("info") && m == "GET" -> json(200, mapOf("name" to store.node["name"], "version" to store.node["version"],
                    "apiVersion" to "v1", "status" to "ok", "time" to store.now(), "events" to store.events.size))
                p.firstOrNull() == "eid" && p.size >= 3 -> node(r, m, p[1], p.drop(2))
                p.firstOrNull() == "legal" -> legal(r, m, p.drop(1))
                p.firstOrNull() == "branding" && p.size == 2 && m == "GET" ->
                    store.brand(p[1])?.let { json(200, it["branding"]) } ?: notFound()
                p.firstOrNull() == "branding" && p.size == 3 && m == "GET" -> png()
                p == listOf("activation", "info") && m == "GET" ->
                    store.brand(url.queryParameter("branding") ?: "")?.let { json(200, it["activationInfo"]) } ?: notFound()
                p == listOf("activation") && m == "POST" -> result(store.activate(body(r)))
                p == listOf("activation", "email") && m == "POST" -> result(store.requestPin(body(r)))
                p == listOf("activation", "pin") && m == "POST" -> result(store.checkPin(body(r)))
                p == listOf("activation", "public-login") && m == "POST" -> result(store.publicLogin(body(r), r.getHeader("branding")))
                p == listOf("activation", "third-party-login") && m == "POST" -> result(store.thirdPartyLogin(body(r), r.getHeader("branding")))
                p == listOf("public-app", "code") && m == "POST" -> publicAppCode(body(r))
                p == listOf("public-app", "code") && m == "GET" -> publicAppCode(mapOf("branding" to r.getHeader("scheme")))
                p == listOf("account", "exists") && m == "POST" -> json(200, store.accountExists(body(r)))
                p == listOf("account", "signin") && m == "POST" -> result(store.signIn(body(r)))
                p == listOf("account", "signup") && m == "POST" -> result(store.signUp(body(r)))
                p == listOf("account", "password", "reset") && m == "POST" -> result(store.resetPassword(body(r)))
                p == listOf("account", "password", "change") && m == "POST" -> result(store.changePassword(body(r)))
                p == listOf("account", "password", "check") && m == "POST" -> json(200, store.checkPassword(body(r)))
                p == listOf("tokens", "invitations", "validate") && m == "POST" -> result(store.validateInvitation(body(r)))
                p == listOf("tokens", "invitations", "revoke") && m == "POST" -> result(store.revokeInvitation(body(r)))
                p.size == 3 && p[0] == "app-lock" && p[2] == "reset" && m == "POST" -> json(200, store.appLockReset(p[1], body(r)))
                else -> notFound()
            }
        }

        private fun publicAppCode(body: Map<String, Any?>): MockResponse {
            val brand = store.brand(body["branding"] as? String ?: "") ?: return notFound()
            val code = (brand["activationInfo"] as Map<String, Any?>)["publicAppCode"] as? String ?: return notFound()
            return json(200, mapOf("code" to code))
        }

        // ------------------------------------------------------------ base server: legal

        private fun legal(r: RecordedRequest, m: String, p: List<String>): MockResponse {
            if (m != "GET") return notFound()
            val lang = (r.getHeader("Accept-Language") ?: "en").substringBefore('-').substringBefore('_').lowercase()
            return when {
                p.firstOrNull() == "requirements" && p.size in 2..3 ->
                    store.legalRequirements(p[1], p.getOrNull(2))?.let { json(200, it) } ?: notFound()
                p.firstOrNull() == "documents" && p.size == 3 && p[2] == "cache-all" -> {
                    val (etag, docs) = store.legalDocuments(p[1]) ?: return notFound()
                    if (r.getHeader("If-None-Match") == etag) MockResponse().setResponseCode(304).setHeader("ETag", etag)
                    else json(200, docs).setHeader("ETag", etag)
                }
                p.firstOrNull() == "documents" && p.size == 3 && p[2] == "event-list" ->
                    store.eventListDocumentUrl(p[1], lang)?.let { json(200, mapOf("url" to it)) } ?: notFound()
                p.firstOrNull() == "documents" && p.size == 4 && p[3].endsWith(".html") ->
                    store.legalHtml(p[1], p[2], p[3].removeSuffix(".html"))
                        ?.let { MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(it) } ?: notFound()
                p.firstOrNull() == "pdf" && p.size == 4 -> {
                    val pdf = pdf("${p[1]} ${p[2]} ${p[3].removeSuffix(".pdf")}")
                    val etag = "\"" + ServerStore.sha256(pdf.snapshot().utf8()).take(20) + "\""
                    if (r.getHeader("If-None-Match") == etag) MockResponse().setResponseCode(304).setHeader("ETag", etag)
                    else MockResponse().setHeader("Content-Type", "application/pdf").setHeader("ETag", etag).setBody(pdf)
                }
                else -> notFound()
            }
        }

        // ------------------------------------------------------------ event node

        private fun node(r: RecordedRequest, m: String, eid: String, p: List<String>): MockResponse {
            val ev = store.event(eid) ?: return json(404, store.error("event.not_found"))
            val auth = r.getHeader("Authorization") ?: r.getHeader("authKey") ?: r.requestUrl!!.queryParameter("authKey")
            val session = store.session(auth, eid)
            val pid = session?.pid
            val q = r.requestUrl!!
            return when {
                p == listOf("renew-session") && m == "POST" -> store.renewSession(auth, eid)
                    ?.let { json(200, mapOf("authKey" to it.authKey, "expiresAt" to java.time.Instant.ofEpochMilli(it.expiresAt).toString())) }
                    ?: json(401, store.error("session.invalid"))
                p == listOf("socket") && m == "GET" ->
                    if (session == null) json(401, store.error("session.invalid"))
                    else MockResponse().withWebSocketUpgrade(hub.listener(eid, session.pid))
                p.firstOrNull() == "image" -> png()
                p.firstOrNull() == "media" -> MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl")
                    .setBody("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-ENDLIST\n")
                p == listOf("log", "app", "status") && m == "POST" -> {
                    store.storeDeviceStatus(eid, body(r).mapValues { it.value?.toString() })
                    json(200, mapOf("stored" to true))
                }
                p == listOf("log", "analytics", "events") && m == "POST" -> json(200, mapOf("received" to
                    store.storeAnalytics(eid, q.queryParameterNames.associateWith { q.queryParameter(it) }, body(r))))
                p == listOf("push", "register") && m == "POST" -> json(200, store.registerPush(eid, pid, body(r)))
                p.size == 2 && p[0] == "push" && m == "DELETE" ->
                    if (store.unregisterPush(eid, p[1])) json(200, mapOf("deleted" to true)) else json(404, store.error("push.not_found"))
                p.firstOrNull() == "log" && p.getOrNull(1) == "live-stream" && p.size == 4 && p[3] == "reactions" -> {
                    val ls = store.liveStream(eid, p[2]) ?: return json(404, store.error("live_stream.not_found"))
                    if (m == "GET") return json(200, mapOf("liveStreamId" to ls["id"], "claps" to (ls["claps"] ?: 0)))
                    val claps = q.queryParameter("claps")?.toIntOrNull() ?: (body(r)["claps"] as? Number)?.toInt() ?: 1
                    json(200, store.addClaps(eid, ls, claps))
                }
                p.firstOrNull() == "live-stream" && p.size >= 2 -> liveStream(r, m, eid, pid, p.drop(1))
                session == null && p.firstOrNull() != "session" -> json(401, store.error("session.invalid"))
                p == listOf("session") && m == "GET" -> session?.let {
                    json(200, mapOf("eid" to eid, "pid" to it.pid, "valid" to true,
                        "expiresAt" to java.time.Instant.ofEpochMilli(it.expiresAt).toString()))
                } ?: json(401, store.error("session.invalid"))
                p == listOf("event") && m == "GET" -> json(200, store.eventDocument(ev, session!!).let { it + ("navs" to it["allNavs"]) })
                p == listOf("user") && m == "GET" -> json(200, store.publicParticipant(store.participant(ev, pid!!)!!))
                p == listOf("navs") && m == "GET" -> json(200, store.navs(eid))
                p.size == 2 && p[0] == "navs" && m == "GET" -> store.navs(eid)!!.firstOrNull { it["id"] == p[1] }
                    ?.let { json(200, it) } ?: json(404, store.error("nav.not_found"))
                p.size == 3 && p[0] == "navs" && p[2] == "blocks" && m == "GET" ->
                    json(200, mapOf("navId" to p[1], "blocks" to (store.blocks(eid, p[1]) ?: emptyList<Any?>())))
                p.firstOrNull() == "rows" -> rows(r, m, eid, p.drop(1))
                p.size == 2 && p[0] == "badges" && (m == "GET" || m == "POST") -> json(200, store.badge(eid, pid!!, p[1], m == "POST"))
                p == listOf("participants") && m == "GET" -> json(200, store.searchParticipants(eid, q.queryParameter("search")))
                p.size == 2 && p[0] == "participants" && m == "GET" ->
                    store.participant(ev, p[1])?.let { json(200, store.publicParticipant(it)) } ?: json(404, store.error("participant.not_found"))
                p == listOf("conversations") && m == "GET" -> json(200, store.conversations(eid, pid))
                p.size == 3 && p[0] == "conversations" && p[2] == "messages" -> {
                    val conv = store.conversation(eid, p[1]) ?: return json(404, store.error("conversation.not_found"))
                    if (m == "GET") json(200, conv["messages"])
                    else json(201, store.postMessage(eid, p[1], pid!!, body(r)["text"] as? String ?: ""))
                }
                p.size == 3 && p[0] == "video-calls" && p[2] == "status" && m == "GET" -> json(200, AppScripts(store).callStatus(eid, p[1]))
                p == listOf("appscripts", "on-load") && m == "GET" -> json(200, ev["onLoadAppScripts"])
                p == listOf("appscripts", "on-show") && m == "GET" -> json(200, ev["onShowAppScripts"])
                p.firstOrNull() == "appscripts" && p.size >= 2 && m == "POST" -> appScript(r, eid, pid!!, p.drop(1).joinToString("/"))
                p.size == 2 && p[0] == "docs" && m == "GET" -> store.doc(eid, p[1])?.let { json(200, it) } ?: json(404, store.error("doc.not_found"))
                p.size == 2 && p[0] == "docs" && m == "PUT" -> result(store.putDoc(eid, p[1], body(r)))
                p.size == 3 && p[0] == "docs" && m == "PUT" ->
                    result(store.putAttachment(eid, p[1], p[2], q.queryParameter("rev"), r.getHeader("Content-Type"), r.bodySize))
                else -> notFound()
            }
        }

        private fun rows(r: RecordedRequest, m: String, eid: String, p: List<String>): MockResponse {
            val q = r.requestUrl!!
            return when {
                // A paged list asks with a bookmark (the next offset) and reads "documents".
                p.size == 1 && m == "GET" -> json(200, store.rows(eid, p[0], (q.queryParameter("offset") ?: q.queryParameter("bookmark"))?.toIntOrNull() ?: 0,
                    q.queryParameter("limit")?.toIntOrNull() ?: 50, q.queryParameter("search")).let { it + mapOf("documents" to it["rows"], "bookmark" to it["nextOffset"]?.toString()) })
                p.size == 1 && m == "POST" -> json(201, store.addRow(eid, p[0], body(r)))
                p.size == 2 && m == "PUT" -> store.updateRow(eid, p[0], p[1], body(r))?.let { json(200, it) } ?: json(404, store.error("row.not_found"))
                p.size == 2 && m == "DELETE" ->
                    if (store.deleteRow(eid, p[0], p[1])) json(200, mapOf("deleted" to true)) else json(404, store.error("row.not_found"))
                else -> notFound()
            }
        }

        private fun liveStream(r: RecordedRequest, m: String, eid: String, pid: String?, p: List<String>): MockResponse {
            val ls = store.liveStream(eid, p[0]) ?: return json(404, store.error("live_stream.not_found"))
            val rest = p.drop(1)
            return when {
                rest.isEmpty() && m == "GET" -> json(200, store.liveStreamView(ls))
                rest == listOf("initial-state") && m == "GET" -> json(200, store.initialState(ls))
                rest == listOf("questions") && m == "GET" -> json(200, store.questions(ls))
                rest == listOf("questions") && m == "POST" -> json(201, store.postQuestion(eid, ls, pid, body(r)))
                pid == null -> json(401, store.error("session.invalid"))
                rest.size == 2 && rest[0] == "poll" && m == "POST" ->
                    result(store.vote(eid, ls, rest[1], pid, (body(r)["answers"] as? List<Any?>).orEmpty().map { it.toString() }))
                rest == listOf("start-watching") && m == "POST" -> json(200, store.watch(eid, ls, pid, true))
                rest == listOf("stop-watching") && m == "POST" -> json(200, store.watch(eid, ls, pid, false))
                else -> notFound()
            }
        }

        private fun appScript(r: RecordedRequest, eid: String, pid: String, path: String): MockResponse {
            val type = r.getHeader("Content-Type").orEmpty()
            val (params, files) = if (type.startsWith("multipart/")) multipart(r, type) else body(r) to emptyList()
            val (code, out) = AppScripts(store).run(eid, pid, path, params, files)
            return json(code, out)
        }

        /** The metadata part (JSON) and the files of a multipart app-script call. */
        private fun multipart(r: RecordedRequest, type: String): Pair<Map<String, Any?>, List<Map<String, Any?>>> {
            val boundary = type.substringAfter("boundary=").trim('"')
            var meta: Map<String, Any?> = emptyMap()
            val files = ArrayList<Map<String, Any?>>()
            MultipartReader(r.body.clone(), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"].orEmpty()
                    val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    val bytes = part.body.readByteArray()
                    if (filename == null && meta.isEmpty()) meta = runCatching { mapper.readValue(bytes, Map::class.java) as Map<String, Any?> }
                        .getOrDefault(mapOf(name.orEmpty() to String(bytes)))
                    else files += mapOf("name" to name, "filename" to filename, "size" to bytes.size,
                        "contentType" to part.headers["Content-Type"])
                }
            }
            return meta to files
        }

        // ------------------------------------------------------------ helpers

        /** The request body as a map: JSON object, JSON array (under "list"), or form fields. */
        private fun body(r: RecordedRequest): Map<String, Any?> {
            val text = r.body.clone().readUtf8()
            if (text.isBlank()) return emptyMap()
            return when (text.trimStart().first()) {
                '{' -> mapper.readValue(text, Map::class.java) as Map<String, Any?>
                '[' -> mapOf("list" to mapper.readValue(text, List::class.java))
                else -> text.split('&').filter { it.contains('=') }.associate {
                    java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8")
                }
            }
        }

        private fun json(code: Int, value: Any?) = MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/json; charset=utf-8").setBody(mapper.writeValueAsString(value))

        private fun result(r: Pair<Int, Map<String, Any?>>) = json(r.first, r.second)

        private fun notFound() = json(404, store.error("not_found"))

        private fun png(): MockResponse {
            val img = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 8) for (y in 0 until 8) img.setRGB(x, y, 0x1E5AA8)
            val out = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(out.toByteArray()))
        }

        /** A one-page PDF showing the given text. */
        private fun pdf(text: String): Buffer {
            val content = "BT /F1 18 Tf 72 720 Td (${text.replace("(", "").replace(")", "")}) Tj ET"
            val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length ${content.length} >>\nstream\n$content\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
            val sb = StringBuilder("%PDF-1.4\n")
            val offsets = objects.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
            val xref = sb.length
            sb.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { sb.append("%010d 00000 n \n".format(it)) }
            sb.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            return Buffer().writeUtf8(sb.toString())
        }
    }
}
