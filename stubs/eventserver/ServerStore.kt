package eventserver

import com.fasterxml.jackson.databind.ObjectMapper
import java.security.MessageDigest
import java.time.Instant
import java.util.UUID

/**
 * Part of the event server stand-in (see EventServer): the data it holds and the work it does on
 * it. Everything lives in memory, seeded from the resource eventserver/seed.json; requests read
 * and change it, and each change that the app listens for is published on its websocket channel.
 */
@Suppress("UNCHECKED_CAST")
class ServerStore(seed: Map<String, Any?>, private val hub: SocketHub) {

    /** Root of the server (no trailing slash): handed to the app as each event's nodeUrl. */
    @Volatile
    var rootUrl: String = ""

    private val mapper = ObjectMapper()
    private val data: MutableMap<String, Any?> = copy(seed)
    private val sessionMillis = ((data["sessionHours"] as? Number)?.toLong() ?: 12L) * 3_600_000L

    val node: Map<String, Any?> get() = data["node"] as Map<String, Any?>
    val brands: MutableMap<String, Any?> get() = data["brands"] as MutableMap<String, Any?>
    val accounts: MutableList<Any?> get() = data["accounts"] as MutableList<Any?>
    val events: List<MutableMap<String, Any?>> get() = data["events"] as List<MutableMap<String, Any?>>

    class Session(val authKey: String, val eid: String, val pid: String, var expiresAt: Long)

    /** Sessions by auth key. */
    val sessions = LinkedHashMap<String, Session>()
    /** Mails the server "sent": PINs, password resets, app-lock resets (to, subject, body, token). */
    val outbox = ArrayList<Map<String, Any?>>()
    /** Push tokens by id: eid, pid, token, device_id ... */
    val pushTokens = LinkedHashMap<String, MutableMap<String, Any?>>()
    /** Last status document per eid and device id. */
    val deviceStatus = LinkedHashMap<String, MutableMap<String, Any?>>()
    /** Analytics events received, in order, each with its eid. */
    val analytics = ArrayList<Map<String, Any?>>()
    /** App-script calls received (eid, pid, path, params), in order. */
    val appScriptCalls = ArrayList<Map<String, Any?>>()
    /** Public-login forms received (the brand and the values), in order. */
    val publicLogins = ArrayList<Map<String, Any?>>()
    val pinRequests = LinkedHashMap<String, MutableMap<String, Any?>>()
    val accountTokens = LinkedHashMap<String, String>()
    private val resetTokens = LinkedHashMap<String, String>()
    private val invitations = LinkedHashMap<String, MutableMap<String, Any?>>()
    private var counter = 0

    fun hubPublish(eid: String, channel: String, data: Any?) = hub.publish(eid, channel, data)

    fun nextId(prefix: String) = synchronized(this) { "$prefix${++counter}" }

    fun copy(value: Map<String, Any?>): MutableMap<String, Any?> =
        mapper.readValue(mapper.writeValueAsBytes(value), MutableMap::class.java) as MutableMap<String, Any?>

    fun now(): String = Instant.now().toString()

    // ---------------------------------------------------------------- events and sessions

    fun event(eid: String): MutableMap<String, Any?>? = events.firstOrNull { it["eid"] == eid }

    fun eventByCode(code: String): MutableMap<String, Any?>? =
        events.firstOrNull { (it["shortCode"] as String).equals(code.trim(), ignoreCase = true) }

    fun participants(ev: Map<String, Any?>) = ev["participants"] as MutableList<MutableMap<String, Any?>>

    fun participant(ev: Map<String, Any?>, pid: String) = participants(ev).firstOrNull { it["pid"] == pid }

    /** A participant as the app sees it: without the password, with the fp_ext_id the code reads. */
    fun publicParticipant(p: Map<String, Any?>): Map<String, Any?> =
        p.filterKeys { it != "password" } + mapOf("id" to p["pid"], "fp_ext_id" to p["pid"],
            "name" to "${p["fname"]} ${p["lname"]}")

    fun openSession(eid: String, pid: String): Session = synchronized(this) {
        Session(UUID.randomUUID().toString(), eid, pid, System.currentTimeMillis() + sessionMillis)
            .also { sessions[it.authKey] = it }
    }

    /** The session a request names (Authorization: Bearer <authKey>, or header authKey), if valid. */
    fun session(authorization: String?, eid: String? = null): Session? = synchronized(this) {
        val key = authorization?.removePrefix("Bearer ")?.trim() ?: return null
        sessions[key]?.takeIf { it.expiresAt > System.currentTimeMillis() && (eid == null || it.eid == eid) }
    }

    /** Extends a valid session; null (the app gets 401) when the key is unknown, revoked or expired. */
    fun renewSession(authorization: String?, eid: String): Session? = synchronized(this) {
        session(authorization, eid)?.also { it.expiresAt = System.currentTimeMillis() + sessionMillis }
    }

    fun revokeSession(authKey: String) = synchronized(this) { sessions.remove(authKey) != null }

    /** The event document the app stores (its Room columns, as PrireRoEvent reads them), for one participant's session. */
    fun eventDocument(ev: Map<String, Any?>, s: Session): Map<String, Any?> {
        val eid = ev["eid"] as String
        val navs = ev["navs"] as List<Map<String, Any?>>
        val api = "$rootUrl/api/v1/eid/$eid"
        return linkedMapOf(
            "eid" to eid, "pid" to s.pid, "appEIDPID" to "${eid}_${s.pid}", "actCode" to ev["shortCode"],
            "authKey" to s.authKey, "sessionExpiresAt" to Instant.ofEpochMilli(s.expiresAt).toString(),
            "name" to ev["name"], "branding" to ev["branding"], "imgUrl" to "$api/image/icon.png",
            "isActivating" to false, "isInvitation" to false, "isTestEvent" to ev["isTestEvent"],
            "languages" to ev["languages"], "mixPanelPID" to "", "activationUUID" to UUID.randomUUID().toString(),
            "privateKey" to "", "manifest" to mapOf<String, Any?>(), "nodeUrl" to rootUrl, "parentEvent" to "",
            "categoryId" to ev["categoryId"], "eventDescription" to mapOf("description" to ev["description"]),
            "eventSettings" to ev["settings"],
            "eventConfig" to mapOf("name" to ev["name"], "shortCode" to ev["shortCode"],
                "startDate" to ev["startDate"], "endDate" to ev["endDate"]),
            "eventActions" to mapOf<String, Any?>(), "i18n" to ev["i18n"],
            "analyticsEndpoint" to "/api/v1/eid/$eid/log/analytics/events", "theme" to ev["theme"],
            "allNavs" to navs.associateBy { it["id"] as String }, "menuItems" to mapOf("items" to navs.filter { it["menu"] == true }),
            "bottomBarItems" to mapOf("items" to navs.filter { it["bottomBar"] == true }),
            "offlineBannerUrl" to "", "offlineAgenda" to mapOf("rows" to rows(eid, "sessions", 0, Int.MAX_VALUE, null)["rows"]),
            "lastOfflineRefreshMillis" to 0, "dynamicExtensions" to mapOf<String, Any?>(),
            "config" to mapOf("analytics" to mapOf("eventsPath" to "/api/v1/eid/$eid/log/analytics/events")),
            "user" to publicParticipant(participant(ev, s.pid)!!), "timeZoneName" to ev["timeZoneName"],
            "stage" to ev["stage"], "activeEvent" to true, "isActivationStoryboardChecked" to false,
            "streamID3Enabled" to mapOf("enabled" to false), "anonymizedPid" to sha256("$eid:${s.pid}").take(16),
        )
    }

    // ---------------------------------------------------------------- activation and accounts

    /** Code (+ email and password when given) to a session and its event document. */
    fun activate(body: Map<String, Any?>): Pair<Int, Map<String, Any?>> = synchronized(this) {
        val code = (body["code"] ?: body["actCode"] ?: body["shortCode"]) as? String
            ?: return 400 to error("activation.code_missing")
        val ev = eventByCode(code) ?: return 404 to error("activation.code_not_found")
        val branding = body["branding"] as? String
        if (branding != null && branding != ev["branding"]) return 404 to error("activation.code_not_found")
        val email = body["email"] as? String ?: return 400 to error("activation.email_missing")
        val p = participants(ev).firstOrNull { (it["email"] as String).equals(email.trim(), true) }
            ?: return 404 to error("activation.participant_not_found")
        val password = body["password"] as? String
        if (password != null && password != p["password"]) return 401 to error("activation.invalid_credentials")
        200 to mapOf("event" to eventDocument(ev, openSession(ev["eid"] as String, p["pid"] as String)))
    }

    /** Email activation: mails a PIN and answers with the token that the PIN is checked against. */
    fun requestPin(body: Map<String, Any?>): Pair<Int, Map<String, Any?>> = synchronized(this) {
        val email = (body["email"] as? String)?.trim().orEmpty()
        if (!email.contains("@")) return 400 to error("activation.email_invalid")
        val token = UUID.randomUUID().toString()
        val pin = (100000 + (Math.random() * 900000).toInt()).toString()
        pinRequests[token] = mutableMapOf("email" to email, "pin" to pin, "attempts" to 0,
            "expiresAt" to System.currentTimeMillis() + 15 * 60_000L, "branding" to body["branding"])
        outbox += mapOf("to" to email, "subject" to "Your PIN", "body" to "Your PIN is $pin", "pin" to pin)
        // An email that no event knows yet gets the brand's sign-up form (its values come back with the PIN).
        val known = events.any { ev -> participants(ev).any { (it["email"] as String).equals(email, true) } }
        val form = if (known) null else brand(body["branding"] as? String ?: "")?.get("emailForm")
        200 to mapOf("email" to email, "temporary_pin_token" to token, "pin_length" to 6, "expires_in" to 900,
            "create_account" to (form != null), "form" to form)
    }

    /** PIN check: a session for each event the email belongs to. */
    fun checkPin(body: Map<String, Any?>): Pair<Int, Map<String, Any?>> = synchronized(this) {
        val req = pinRequests[body["temporary_pin_token"] as? String] ?: return 404 to error("activation.pin_unknown")
        if ((req["expiresAt"] as Long) < System.currentTimeMillis()) return 410 to error("activation.pin_expired")
        if (req["pin"] != body["pin"]?.toString()) {
            req["attempts"] = (req["attempts"] as Int) + 1
            return 400 to error("activation.pin_invalid")
        }
        pinRequests.values.remove(req)
        val email = req["email"] as String
        val docs = events.flatMap { ev ->
            participants(ev).filter { (it["email"] as String).equals(email, true) }
                .map { eventDocument(ev, openSession(ev["eid"] as String, it["pid"] as String)) }
        }
        200 to mapOf("events" to docs)
    }

    /**
     * Public login (the form's values): a participant of the brand's event gets the event to open (its
     * code as the url's query); a new email is mailed a confirmation link and gets no url.
     */
    fun publicLogin(body: Map<String, Any?>, branding: String?): Pair<Int, Map<String, Any?>> = synchronized(this) {
        publicLogins += mapOf("branding" to branding, "values" to body)
        val email = (body["email"] as? String)?.trim().orEmpty()
        if (!email.contains("@")) return 400 to error("activation.email_invalid")
        val ev = events.firstOrNull { it["branding"] == branding } ?: return 404 to error("activation.code_not_found")
        if (participants(ev).any { (it["email"] as String).equals(email, true) }) return 200 to mapOf("url" to "$rootUrl/open?${ev["shortCode"]}")
        outbox += mapOf("to" to email, "subject" to "Confirm your registration", "body" to "prirero://act?${ev["shortCode"]}")
        200 to mapOf("url" to "")
    }

    /** Third-party login: a participant's email and password give the code of the brand's event it belongs to. */
    fun thirdPartyLogin(body: Map<String, Any?>, branding: String?): Pair<Int, Map<String, Any?>> = synchronized(this) {
        val ev = events.firstOrNull { ev -> ev["branding"] == branding && participants(ev).any {
            (it["email"] as String).equals((body["username"] as? String)?.trim(), true) && it["password"] == body["password"] } }
            ?: return 401 to error("account.tpl.unauthorized")
        200 to mapOf("code" to ev["shortCode"])
    }

    private fun account(email: String?) =
        accounts.map { it as MutableMap<String, Any?> }.firstOrNull { (it["email"] as String).equals(email?.trim(), true) }

    fun accountExists(body: Map<String, Any?>) = mapOf("exists" to (account(body["email"] as? String) != null))

    fun signIn(body: Map<String, Any?>): Pair<Int, Map<String, Any?>> = synchronized(this) {
        val acc = account(body["email"] as? String)
        if (acc == null || acc["password"] != body["password"]) return 401 to error("account.auth_failed.invalid_credentials")
        val token = UUID.randomUUID().toString().also { accountTokens[it] = acc["email"] as String }
        200 to mapOf("token" to token, "email" to acc["email"], "name" to acc["name"])
    }

    fun signUp(body: Map<String, Any?>): Pair<Int, Map<String, Any?>> = synchronized(this) {
        val email = (body["email"] as? String)?.trim().orEmpty()
        val password = body["password"] as? String ?: ""
        if (!email.contains("@")) return 400 to error("account.auth_failed.invalid_email")
        if (account(email) != null) return 409 to error("account.auth_failed.already_exists")
        if (passwordStrength(password) < 3) return 400 to error("account.auth_failed.weak_password")
        accounts += mutableMapOf<String, Any?>("email" to email, "password" to password, "name" to body["name"],
            "consents" to body["consents"])
        val token = UUID.randomUUID().toString().also { accountTokens[it] = email }
        201 to mapOf("ok" to true, "token" to token, "email" to email)
    }

    fun resetPassword(body: Map<String, Any?>): Pair<Int, Map<String, Any?>> = synchronized(this) {
        val acc = account(body["email"] as? String) ?: return 404 to error("account.not_found")
        val token = UUID.randomUUID().toString().also { resetTokens[it] = acc["email"] as String }
        outbox += mapOf("to" to acc["email"], "subject" to "Reset your password", "body" to "Token: $token", "token" to token)
        200 to mapOf("ok" to true, "sent" to true)
    }

    fun changePassword(body: Map<String, Any?>): Pair<Int, Map<String, Any?>> = synchronized(this) {
        val email = resetTokens[body["token"] as? String] ?: return 400 to error("account.password.token_invalid")
        val newPassword = body["newPassword"] as? String ?: ""
        if (passwordStrength(newPassword) < 3) return 400 to error("account.password.weak")
        account(email)!!["password"] = newPassword
        resetTokens.values.remove(email)
        200 to mapOf("ok" to true, "changed" to true)
    }

    /** 0..4: one point each for length >= 8, a lower and an upper case letter, a digit, a symbol. */
    fun passwordStrength(password: String): Int = listOf(
        password.length >= 8 && password.any { it.isLowerCase() } && password.any { it.isUpperCase() },
        password.any { it.isDigit() }, password.any { !it.isLetterOrDigit() }, password.length >= 12,
    ).count { it }.let { if (password.length < 8) 0 else it + 1 }.coerceAtMost(4)

    fun checkPassword(body: Map<String, Any?>): Map<String, Any?> {
        val score = passwordStrength(body["password"] as? String ?: "")
        return mapOf("score" to score, "strength" to listOf("weak", "weak", "fair", "good", "strong")[score], "valid" to (score >= 3))
    }

    /** An invitation of an email to an event, for the invitation token calls. */
    fun invite(eid: String, email: String): String = synchronized(this) {
        UUID.randomUUID().toString().also { invitations[it] = mutableMapOf("eid" to eid, "email" to email, "state" to "open") }
    }

    fun validateInvitation(body: Map<String, Any?>): Pair<Int, Map<String, Any?>> = synchronized(this) {
        // The PIN screen posts the emailed PIN here with its request's token: checked as checkPin does.
        if (body["temporary_pin_token"] != null) {
            val (code, answer) = checkPin(body)
            return if (code == 200) 200 to mapOf("token" to body["temporary_pin_token"]) else code to answer
        }
        val inv = invitations[body["invitationToken"] ?: body["token"]] ?: return 404 to error("invitation.not_found")
        val ev = event(inv["eid"] as String)!!
        200 to mapOf("valid" to (inv["state"] == "open"), "state" to inv["state"], "email" to inv["email"],
            "event" to mapOf("eid" to ev["eid"], "name" to ev["name"], "nodeUrl" to rootUrl, "shortCode" to ev["shortCode"]))
    }

    fun revokeInvitation(body: Map<String, Any?>): Pair<Int, Map<String, Any?>> = synchronized(this) {
        val inv = invitations[body["invitationToken"] ?: body["token"]] ?: return 404 to error("invitation.not_found")
        inv["state"] = "revoked"
        200 to mapOf("revoked" to true)
    }

    fun appLockReset(device: String, body: Map<String, Any?>): Map<String, Any?> = synchronized(this) {
        val token = UUID.randomUUID().toString()
        outbox += mapOf("to" to (body["email"] ?: device), "subject" to "App lock reset", "device" to device,
            "body" to "Reset token $token", "token" to token, "request" to body)
        mapOf("status" to "sent", "device" to device)
    }

    // ---------------------------------------------------------------- brands and legal documents

    fun brand(code: String) = brands[code] as? MutableMap<String, Any?>

    fun legalRequirements(brand: String, shortCode: String?): Map<String, Any?>? {
        val b = brand(brand) ?: return null
        val list = (b["legalRequirements"] as List<Any?>) +
            (shortCode?.let { (b["eventLegalRequirements"] as Map<String, List<Any?>>)[it.uppercase()] } ?: emptyList())
        return mapOf("legalRequirements" to list)
    }

    /** Documents (html per language and type) and pdf links; the ETag changes with the content. */
    fun legalDocuments(brand: String): Pair<String, Map<String, Any?>>? {
        val b = brand(brand) ?: return null
        val pdfs = (b["pdfs"] as Map<String, String>).mapValues { "$rootUrl/api/v1/legal/pdf/$brand/${it.key}/${it.value}" }
        val body = mapOf("listOfLinks" to b["documents"], "listOfPdf" to pdfs)
        return "\"" + sha256(mapper.writeValueAsString(body)).take(20) + "\"" to body
    }

    fun updateLegalDocument(brand: String, language: String, type: String, html: String) = synchronized(this) {
        ((brand(brand)!!["documents"] as MutableMap<String, Any?>)
            .getOrPut(language) { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>)[type] = html
    }

    fun eventListDocumentUrl(brand: String, language: String): String? {
        val b = brand(brand) ?: return null
        val docs = b["documents"] as Map<String, Map<String, Any?>>
        val lang = if (docs.containsKey(language)) language else docs.keys.first()
        return "$rootUrl/api/v1/legal/documents/$brand/$lang/${b["eventListDocument"]}.html"
    }

    fun legalHtml(brand: String, language: String, type: String): String? =
        ((brand(brand)?.get("documents") as? Map<String, Map<String, Any?>>)?.get(language)?.get(type)) as? String

    // ---------------------------------------------------------------- nav docs, blocks, rows

    fun navs(eid: String) = event(eid)?.get("navs") as? List<Map<String, Any?>>

    fun blocks(eid: String, navId: String) = (event(eid)?.get("blocks") as? Map<String, Any?>)?.get(navId) as? List<Any?>

    private fun rowStore(eid: String) = event(eid)?.get("rows") as? MutableMap<String, Any?>

    /** One page of a row source; search matches any text value, case-insensitive. */
    fun rows(eid: String, source: String, offset: Int, limit: Int, search: String?): Map<String, Any?> = synchronized(this) {
        val all = (rowStore(eid)?.get(source) as? List<Map<String, Any?>>).orEmpty()
            .filter { row -> search.isNullOrBlank() || row.values.any { it is String && it.contains(search, true) } }
        val page = all.drop(offset).take(limit)
        mapOf("source" to source, "rows" to page, "total" to all.size, "offset" to offset,
            "nextOffset" to (offset + page.size).takeIf { it < all.size })
    }

    fun addRow(eid: String, source: String, row: Map<String, Any?>): Map<String, Any?> = synchronized(this) {
        val list = rowStore(eid)!!.getOrPut(source) { mutableListOf<Any?>() } as MutableList<Any?>
        val stored = LinkedHashMap(row).apply { putIfAbsent("id", nextId("r")); put("createdAt", now()) }
        list += stored
        hub.publish(eid, "rows/$source", mapOf("action" to "added", "row" to stored))
        stored
    }

    fun updateRow(eid: String, source: String, id: String, changes: Map<String, Any?>): Map<String, Any?>? = synchronized(this) {
        val row = (rowStore(eid)?.get(source) as? List<MutableMap<String, Any?>>)?.firstOrNull { it["id"] == id } ?: return null
        row.putAll(changes - "id")
        hub.publish(eid, "rows/$source", mapOf("action" to "updated", "row" to row))
        row
    }

    fun deleteRow(eid: String, source: String, id: String): Boolean = synchronized(this) {
        val removed = (rowStore(eid)?.get(source) as? MutableList<Map<String, Any?>>)?.removeIf { it["id"] == id } == true
        if (removed) hub.publish(eid, "rows/$source", mapOf("action" to "deleted", "id" to id))
        removed
    }

    // ---------------------------------------------------------------- documents (CouchDB style)

    /** The event's documents by "eid/id": each with its _id, _rev and _attachments (name -> type, length). */
    private val docs = LinkedHashMap<String, MutableMap<String, Any?>>()

    fun doc(eid: String, id: String): Map<String, Any?>? = synchronized(this) { docs["$eid/$id"]?.let { LinkedHashMap(it) } }

    /** Stores a new document, or the next revision of one when the _rev given is its current one (else 409). */
    fun putDoc(eid: String, id: String, doc: Map<String, Any?>): Pair<Int, Map<String, Any?>> = synchronized(this) {
        val old = docs["$eid/$id"]
        if (old != null && old["_rev"] != doc["_rev"]) return 409 to error("doc.conflict")
        val stored = LinkedHashMap(doc).apply { put("_id", id); put("_rev", nextRev(old)) }
        docs["$eid/$id"] = stored
        201 to mapOf("ok" to true, "id" to id, "rev" to stored["_rev"])
    }

    /** Adds an attachment to the current revision of a document (rev), making the next revision. */
    fun putAttachment(eid: String, id: String, name: String, rev: String?, type: String?, length: Long): Pair<Int, Map<String, Any?>> =
        synchronized(this) {
            val doc = docs["$eid/$id"] ?: return 404 to error("doc.not_found")
            if (doc["_rev"] != rev) return 409 to error("doc.conflict")
            val attachments = LinkedHashMap(doc["_attachments"] as? Map<String, Any?> ?: emptyMap())
            attachments[name] = mapOf("content_type" to type, "length" to length)
            doc["_attachments"] = attachments
            doc["_rev"] = nextRev(doc)
            201 to mapOf("ok" to true, "id" to id, "rev" to doc["_rev"])
        }

    /**
     * The revision is the generation number, a dash and eight random characters, so storing the
     * same content twice gives different revisions; CouchDB instead puts a digest of the
     * document's content after the dash, so its revisions follow from the content.
     */
    private fun nextRev(doc: Map<String, Any?>?): String =
        "${((doc?.get("_rev") as? String)?.substringBefore('-')?.toIntOrNull() ?: 0) + 1}-${UUID.randomUUID().toString().take(8)}"

    fun searchParticipants(eid: String, term: String?): List<Map<String, Any?>> =
        participants(event(eid)!!).filter { p ->
            term.isNullOrBlank() || listOf("fname", "lname", "company", "email").any { (p[it] as? String)?.contains(term, true) == true }
        }.map(::publicParticipant)

    // ---------------------------------------------------------------- conversations

    fun conversations(eid: String, pid: String?) = (event(eid)!!["conversations"] as List<Map<String, Any?>>)
        .filter { pid == null || (it["members"] as List<*>).contains(pid) }
        .map { it.filterKeys { k -> k != "messages" } + ("lastMessage" to (it["messages"] as List<*>).lastOrNull()) }

    fun conversation(eid: String, cid: String) =
        (event(eid)!!["conversations"] as List<MutableMap<String, Any?>>).firstOrNull { it["id"] == cid }

    fun postMessage(eid: String, cid: String, from: String, text: String): Map<String, Any?>? = synchronized(this) {
        val conv = conversation(eid, cid) ?: return null
        val msg = mapOf("id" to nextId("m"), "from" to from, "text" to text, "sentAt" to now())
        (conv["messages"] as MutableList<Any?>) += msg
        hub.publish(eid, "conversations/$cid/messages", mapOf("conversationId" to cid, "message" to msg))
        msg
    }

    /** The conversation between exactly these members, made when there is none. */
    fun openConversation(eid: String, members: Set<String>): Map<String, Any?> = synchronized(this) {
        val list = event(eid)!!["conversations"] as MutableList<MutableMap<String, Any?>>
        list.firstOrNull { (it["members"] as List<*>).toSet() == members }
            ?: mutableMapOf<String, Any?>("id" to nextId("c"), "title" to "", "members" to members.toList(),
                "messages" to mutableListOf<Any?>()).also { list += it }
    }

    /** Badge of a nav for a participant: unread messages for the chat, new rows for a row source. */
    fun badge(eid: String, pid: String, navId: String, markRead: Boolean): Map<String, Any?> = synchronized(this) {
        val ev = event(eid)!!
        val seen = ev.getOrPut("badgesSeen") { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>
        val items: List<Map<String, Any?>> = if (navId == "chat")
            (ev["conversations"] as List<Map<String, Any?>>).filter { (it["members"] as List<*>).contains(pid) }
                .flatMap { it["messages"] as List<Map<String, Any?>> }.filter { it["from"] != pid }
        else (rowStore(eid)?.get(navId) as? List<Map<String, Any?>>).orEmpty()
        val key = "$pid/$navId"
        if (markRead) seen[key] = items.size
        mapOf("navId" to navId, "badge" to (items.size - ((seen[key] as? Number)?.toInt() ?: 0)).coerceAtLeast(0))
    }

    // ---------------------------------------------------------------- live streams

    fun liveStream(eid: String, id: String) =
        (event(eid)?.get("liveStreams") as? List<MutableMap<String, Any?>>)?.firstOrNull { it["id"] == id }

    private fun list(m: MutableMap<String, Any?>, key: String) = m.getOrPut(key) { mutableListOf<Any?>() } as MutableList<Any?>
    private fun set(m: MutableMap<String, Any?>, key: String) = m.getOrPut(key) { linkedSetOf<String>() } as MutableSet<String>

    fun liveStreamView(ls: Map<String, Any?>): Map<String, Any?> = ls.filterKeys {
        it !in setOf("polls", "questions", "votes", "watchers", "activePoll")
    } + mapOf("url" to absolute(ls["url"] as? String), "viewers" to ((ls["watchers"] as? Set<*>)?.size ?: 0),
        "claps" to (ls["claps"] ?: 0))

    private fun absolute(url: String?) = if (url != null && url.startsWith("/")) rootUrl + url else url

    fun questions(ls: MutableMap<String, Any?>) = list(ls, "questions").toList()

    fun postQuestion(eid: String, ls: MutableMap<String, Any?>, pid: String?, body: Map<String, Any?>): Map<String, Any?> = synchronized(this) {
        val anonymous = body["anonymous"] == true
        val author = pid?.let { participant(event(eid)!!, it) }
        val q = mapOf("_id" to nextId("q"), "question" to (body["question"] as? String ?: ""), "anonymous" to anonymous,
            "pid" to if (anonymous) null else pid, "author" to if (anonymous || author == null) null else "${author["fname"]} ${author["lname"]}",
            "created_at" to now(), "sent" to java.time.Instant.now().epochSecond, "votes" to 0)
        list(ls, "questions") += q
        hub.publish(eid, "liveStream/${ls["id"]}/questions", mapOf("questions" to questions(ls)))
        q
    }

    private fun poll(ls: Map<String, Any?>, pollId: String) =
        (ls["polls"] as? List<MutableMap<String, Any?>>)?.firstOrNull { it["_id"] == pollId || it["poll_id"] == pollId }

    /** A poll execution with its current results (votes per answer, word counts) and recipients. */
    fun pollExecution(ls: MutableMap<String, Any?>, poll: Map<String, Any?>): Map<String, Any?> {
        val votes = (ls.getOrPut("votes") { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>)
            .getOrPut(poll["_id"] as String) { mutableMapOf<String, Any?>() } as Map<String, List<String>>
        val counts = votes.values.flatten().groupingBy { it }.eachCount()
        val answers = (poll["answers"] as List<Map<String, Any?>>).map { it + ("votes" to (counts[it["_id"]] ?: 0)) }
        val words = if (poll["poll_type"] == "WORD_CLOUD")
            counts.entries.sortedByDescending { it.value }.map { mapOf("word" to it.key, "count" to it.value) } else emptyList()
        return poll + mapOf("parent_doc_id" to ls["id"], "answers" to answers, "word_cloud_results" to words,
            "recipients_count" to set(ls, "watchers").size, "votes_count" to votes.size,
            "results_released" to (poll["results_released"] ?: false))
    }

    /** A participant's answer(s) to a poll; a new vote replaces the participant's earlier one. */
    fun vote(eid: String, ls: MutableMap<String, Any?>, pollId: String, voter: String, answers: List<String>): Pair<Int, Map<String, Any?>> = synchronized(this) {
        val poll = poll(ls, pollId) ?: return 404 to error("live_stream.poll_not_found")
        if (ls["activePoll"] != poll["_id"]) return 409 to error("live_stream.poll_closed")
        val limit = (poll["answer_limit"] as? Number)?.toInt() ?: 1
        val wordCloud = poll["poll_type"] == "WORD_CLOUD"
        val ids = (poll["answers"] as List<Map<String, Any?>>).map { it["_id"] }
        val given = if (wordCloud) answers.map { it.trim().lowercase() }.filter { it.isNotEmpty() } else answers
        if (given.isEmpty() || given.size > limit || (!wordCloud && !ids.containsAll(given))) return 400 to error("live_stream.poll_answer_invalid")
        val votes = (ls.getOrPut("votes") { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>)
            .getOrPut(poll["_id"] as String) { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>
        votes[voter] = given
        val exec = pollExecution(ls, poll)
        val channel = if (wordCloud) "${ls["id"]}/word-cloud/results/${poll["_id"]}" else "${ls["id"]}/poll/results/${poll["_id"]}"
        hub.publish(eid, channel, mapOf("poll_execution" to exec))
        200 to exec
    }

    /** Opens a poll for the stream (what the event's moderator does) and tells the listening apps. (the poll channels
     * carry the execution under "poll_execution": the app reads them with its snake-case mapper). */
    fun executePoll(eid: String, streamId: String, pollId: String) = synchronized(this) {
        val ls = liveStream(eid, streamId)!!
        val poll = poll(ls, pollId)!!
        poll.remove("results_released")
        ls["activePoll"] = poll["_id"]
        hub.publish(eid, "$streamId/poll/executed", mapOf("poll_execution" to pollExecution(ls, poll)))
    }

    fun releaseResults(eid: String, streamId: String, pollId: String) = synchronized(this) {
        val ls = liveStream(eid, streamId)!!
        val poll = poll(ls, pollId)!!
        poll["results_released"] = true
        val channel = if (poll["poll_type"] == "WORD_CLOUD") "$streamId/word-cloud/results/${poll["_id"]}" else "$streamId/poll/results/${poll["_id"]}"
        hub.publish(eid, channel, mapOf("poll_execution" to pollExecution(ls, poll)))
    }

    fun closePoll(eid: String, streamId: String) = synchronized(this) {
        val ls = liveStream(eid, streamId)!!
        val closed = ls.remove("activePoll") ?: return
        hub.publish(eid, "$streamId/poll/closed", mapOf("pollId" to closed))
    }

    /** Changes the stream document (state, is_live, url ...) and publishes the new one. */
    fun updateLiveStream(eid: String, streamId: String, changes: Map<String, Any?>) = synchronized(this) {
        val ls = liveStream(eid, streamId)!!
        ls.putAll(changes - "id")
        hub.publish(eid, "document/live_stream/$streamId/update", liveStreamView(ls))
    }

    fun initialState(ls: MutableMap<String, Any?>): Map<String, Any?> = mapOf(
        "liveStream" to liveStreamView(ls), "questions" to questions(ls),
        "poll" to (ls["activePoll"] as? String)?.let { id -> poll(ls, id)?.let { mapOf("pollExecution" to pollExecution(ls, it)) } },
        "reactions" to mapOf("claps" to (ls["claps"] ?: 0)), "viewers" to set(ls, "watchers").size)

    fun watch(eid: String, ls: MutableMap<String, Any?>, pid: String, watching: Boolean): Map<String, Any?> = synchronized(this) {
        val watchers = set(ls, "watchers")
        if (watching) watchers += pid else watchers -= pid
        val ev = event(eid)!!
        val interaction = mapOf("liveStreamId" to ls["id"], "viewers" to watchers.size,
            "watching" to watchers.mapNotNull { participant(ev, it)?.let(::publicParticipant) })
        hub.publish(eid, "liveStream/${ls["id"]}/interactions", interaction)
        interaction
    }

    fun addClaps(eid: String, ls: MutableMap<String, Any?>, claps: Int): Map<String, Any?> = synchronized(this) {
        val total = ((ls["claps"] as? Number)?.toInt() ?: 0) + claps.coerceAtLeast(0)
        ls["claps"] = total
        hub.publish(eid, "document/live_stream/${ls["id"]}/update", liveStreamView(ls))
        mapOf("liveStreamId" to ls["id"], "claps" to total)
    }

    // ---------------------------------------------------------------- device, push, analytics

    fun storeDeviceStatus(eid: String, status: Map<String, Any?>) = synchronized(this) {
        deviceStatus["$eid/${status["device_id"]}"] = LinkedHashMap(status).apply { put("receivedAt", now()) }
    }

    fun registerPush(eid: String, pid: String?, body: Map<String, Any?>): Map<String, Any?> = synchronized(this) {
        // A device registering again for the same event replaces its earlier token.
        pushTokens.values.removeIf { it["eid"] == eid && it["device_id"] == body["device_id"] && body["device_id"] != null }
        val id = nextId("pt")
        pushTokens[id] = LinkedHashMap(body).apply { put("eid", eid); put("pid", pid); put("pushTokenId", id) }
        mapOf("pushTokenId" to id, "token" to body["token"], "eid" to eid)
    }

    fun unregisterPush(eid: String, id: String): Boolean = synchronized(this) {
        pushTokens[id]?.takeIf { it["eid"] == eid }?.let { pushTokens.remove(id) } != null
    }

    fun storeAnalytics(eid: String, query: Map<String, String?>, body: Map<String, Any?>): Int = synchronized(this) {
        val batch = (body["events"] as? List<Map<String, Any?>>) ?: listOf(body)
        batch.forEach { analytics += it + mapOf("eid" to eid) + query }
        batch.size
    }

    fun error(code: String) = mapOf("error" to code, "error_code" to code)

    companion object {
        fun sha256(text: String): String =
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
