/*
 * Each app-script call is first appended to store.appScriptCalls under the store's lock, and then
 * run picks a handler by path; every handler reads or changes the event maps that ServerStore
 * holds and returns a status code with a map that Routes writes out as JSON. Business cards live
 * in a per-event map keyed "from>to", holding "pending" or "accepted". When the peer's request to
 * the caller is still pending, a request from the caller sets both directions to "accepted". The
 * video-call paths go through videoCall, which holds the store lock and keeps a member set for
 * each conversation under the event's "videoCalls". A call is removed once its member set is
 * empty, and the resulting status is published to the hub on videoCalls/schedule/<conversation
 * id>. A path that matches no handler but carries files becomes a note, if the path contains
 * "note", or otherwise a feed post.
 */
package eventserver

import java.time.Instant
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

/**
 * Part of the event server stand-in (see EventServer): the server side of the app scripts, the
 * POSTs to /api/v1/eid/<eid>/appscripts/<path> with the script's params as JSON (or multipart: a
 * JSON metadata part and files). Each script works on the data the store holds and answers a JSON
 * map; an unknown path answers 404.
 */
@Suppress("UNCHECKED_CAST")
class AppScripts(private val store: ServerStore) {

    fun run(eid: String, pid: String, path: String, params: Map<String, Any?>, files: List<Map<String, Any?>>): Pair<Int, Map<String, Any?>> {
        synchronized(store) { store.appScriptCalls += mapOf("eid" to eid, "pid" to pid, "path" to path, "params" to params, "files" to files) }
        val ev = store.event(eid)!!
        return when (path) {
            "data/rows" -> 200 to store.rows(eid, params["source"] as? String ?: "", (params["offset"] as? Number)?.toInt() ?: 0,
                (params["limit"] as? Number)?.toInt() ?: 50, params["search"] as? String)
            // A feed data source's script (its params come inside "params"): the feed rows that match "search".
            "feed/home" -> 200 to mapOf("items" to store.rows(eid, "feed", 0, Int.MAX_VALUE,
                ((params["params"] as? Map<String, Any?>) ?: params)["search"] as? String)["rows"])
            "chats/participants_search" -> 200 to mapOf("participants" to store.searchParticipants(eid, params["searchTerm"] as? String))
            "notifications/get-all-notifications" -> {
                val future = params["includeFutureNotifications"] == true
                val now = Instant.now()
                // The node's answer ("response"): each notification with its send time in epoch seconds.
                val list = (ev["notifications"] as List<Map<String, Any?>>)
                    .filter { future || Instant.parse(it["sendAt"] as String) <= now }
                    .map { it + ("timestamp" to Instant.parse(it["sendAt"] as String).epochSecond) }
                200 to mapOf("response" to list, "notifications" to list)
            }
            "business-cards/send-request" -> {
                val peer = params["peerId"] as? String ?: return 400 to store.error("business_cards.peer_missing")
                if (store.participant(ev, peer) == null) return 404 to store.error("participant.not_found")
                cards(ev)["$pid>$peer"] = if (cards(ev)["$peer>$pid"] == "pending") "accepted".also { cards(ev)["$peer>$pid"] = it } else "pending"
                200 to mapOf("peerId" to peer, "state" to cards(ev)["$pid>$peer"])
            }
            "business-cards/request-states" -> 200 to mapOf("states" to (params["peerIds"] as? List<Any?>).orEmpty()
                .associate { peer -> peer.toString() to (cards(ev)["$pid>$peer"] ?: cards(ev)["$peer>$pid"]?.let { if (it == "pending") "received" else it } ?: "none") })
            "actions/scan-bcx" -> {
                val peer = (params["code"] ?: params["peerId"]) as? String ?: return 400 to store.error("business_cards.code_missing")
                if (store.participant(ev, peer) == null) return 404 to store.error("participant.not_found")
                cards(ev)["$pid>$peer"] = "accepted"; cards(ev)["$peer>$pid"] = "accepted"
                200 to mapOf("peerId" to peer, "state" to "accepted", "participant" to store.publicParticipant(store.participant(ev, peer)!!))
            }
            "actions/open-document" -> {
                val id = params["id"] as? String
                val nav = store.navs(eid)!!.firstOrNull { it["id"] == id } ?: return 404 to store.error("nav.not_found")
                200 to mapOf("document" to nav, "events" to listOf(mapOf("method" to "navigate", "params" to mapOf("id" to id))))
            }
            "actions/open-agenda" -> 200 to mapOf("document" to store.navs(eid)!!.firstOrNull { it["type"] == "sessions" })
            // The agenda's calendar: a day per date of the event, enabled when sessions fall on it; its first page asks for that date.
            "agenda/calendar" -> {
                val dates = (store.rows(eid, "sessions", 0, Int.MAX_VALUE, null)["rows"] as List<Map<String, Any?>>).map { (it["start"] as String).take(10) }
                val days = generateSequence(LocalDate.parse(ev["startDate"] as String)) { it.plusDays(1) }
                    .takeWhile { it <= LocalDate.parse(ev["endDate"] as String) }
                    .map { mapOf("date" to it.dayOfMonth.toString(), "dayOfWeek" to it.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
                        "accessibilityText" to it.toString(), "enabled" to (it.toString() in dates), "paginationInfo" to mapOf("day" to it.toString())) }
                200 to mapOf("days" to days.toList(), "selectedDay" to 0)
            }
            "actions/open-new-message" -> {
                val recipients = (params["recipients"] as? List<Any?>).orEmpty().map { it.toString() }
                if (recipients.isEmpty() || recipients.any { store.participant(ev, it) == null }) return 400 to store.error("chats.recipients_invalid")
                200 to mapOf("conversation" to store.openConversation(eid, (recipients + pid).toSet()).filterKeys { it != "messages" })
            }
            "chats/send-message" -> {
                val cid = params["conversation_id"] as? String ?: ""
                store.postMessage(eid, cid, pid, params["text"] as? String ?: "")?.let { 200 to mapOf("message" to it) }
                    ?: (404 to store.error("conversation.not_found"))
            }
            "chats/handle-new-message-from-push", "chats/messages" -> {
                val conv = store.conversation(eid, params["conversation_id"] as? String ?: "") ?: return 404 to store.error("conversation.not_found")
                200 to mapOf("conversation_id" to conv["id"], "messages" to conv["messages"])
            }
            "chats/start-video-call", "chats/join-video-call", "chats/part-video-call", "chats/stop-video-call", "chats/add-session-id" ->
                videoCall(eid, pid, path.substringAfter('/'), params)
            "actions/compose-post" -> 201 to mapOf("post" to store.addRow(eid, "feed", mapOf("author" to pid,
                "text" to (params["text"] ?: ""), "media" to files)))
            else -> when {
                files.isNotEmpty() && path.contains("note") -> 201 to mapOf("note" to store.addRow(eid, "notes", params + mapOf("author" to pid, "images" to files)))
                files.isNotEmpty() -> 201 to mapOf("post" to store.addRow(eid, "feed", params + mapOf("author" to pid, "media" to files)))
                else -> 404 to store.error("appscript.not_found")
            }
        }
    }

    private fun cards(ev: MutableMap<String, Any?>) = ev.getOrPut("businessCards") { mutableMapOf<String, String>() } as MutableMap<String, String>

    private fun calls(eid: String) = store.event(eid)!!.getOrPut("videoCalls") { mutableMapOf<String, Any?>() } as MutableMap<String, MutableMap<String, Any?>>

    /** Live state of a conversation's call: who is in it, its session id. */
    fun callStatus(eid: String, cid: String): Map<String, Any?> = synchronized(store) {
        val call = calls(eid)[cid]
        mapOf("conversation_id" to cid, "is_live" to (call != null && (call["members"] as Set<*>).isNotEmpty()),
            "session_id" to call?.get("session_id"), "members" to (call?.get("members") as? Set<*>)?.toList().orEmpty())
    }

    private fun videoCall(eid: String, pid: String, action: String, params: Map<String, Any?>): Pair<Int, Map<String, Any?>> = synchronized(store) {
        val cid = params["conversation_id"] as? String ?: return 400 to store.error("video_calls.conversation_missing")
        if (store.conversation(eid, cid) == null) return 404 to store.error("conversation.not_found")
        val calls = calls(eid)
        when (action) {
            "start-video-call" -> calls.getOrPut(cid) { mutableMapOf("session_id" to (params["session_id"] ?: store.nextId("vs")), "members" to linkedSetOf<String>()) }
            "join-video-call" -> calls[cid] ?: return 409 to store.error("video_calls.not_live")
            "add-session-id" -> calls[cid]?.put("session_id", params["session_id"]) ?: return 409 to store.error("video_calls.not_live")
            else -> calls[cid] ?: return 409 to store.error("video_calls.not_live")
        }
        val members = calls[cid]!!["members"] as MutableSet<String>
        when (action) {
            "start-video-call", "join-video-call" -> members += pid
            "part-video-call" -> members -= pid
            "stop-video-call" -> calls.remove(cid)
        }
        if (members.isEmpty()) calls.remove(cid)
        val status = callStatus(eid, cid)
        store.hubPublish(eid, "videoCalls/schedule/$cid", status)
        200 to status
    }
}
