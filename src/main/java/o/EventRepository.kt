/*
 * Holds the currently open event and routes the app's network and database work through it.
 * Network calls go to an ApiService on an IO dispatcher and come back either raw or wrapped in a
 * NetworkResult, while Room writes go through the DAO inside transactions. The open event is a
 * lateinit field that only saveEvent and prepareEvent set, so the many aliases that read it throw
 * until one of those has run. request merges the event's auth headers into each call and stores
 * successful bodies as cached responses keyed by url, event id and a params hash. The companion
 * holds one shared Jackson mapper and a Retrofit converter factory that tries the scalars
 * converter before Jackson.
 */
package o

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.room.withTransaction
import com.datadog.android.Datadog
import com.fasterxml.jackson.databind.DeserializationFeature
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.lang.reflect.Type
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.joda.time.DateTime
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The primary constructor takes the coroutine scope and dispatcher as parameters, and every
 * withContext and launch below uses these two values.
 */
class EventRepository private constructor(
  val apiService: ApiService,
  val db: PrireRoDB,
  callbacks: AppCallbacks,
  private val scope: CoroutineScope,
  val dispatcher: CoroutineDispatcher
) {
  /**
   * Public constructor that takes callbacks and scope from ServiceLocator and uses Dispatchers.IO,
   * so every withContext(dispatcher) below runs on the IO pool.
   */
  constructor(
    apiService: ApiService,
    db: PrireRoDB
  ) : this(apiService, db, ServiceLocator.callbacks(), ServiceLocator.appScope, Dispatchers.IO)
  /**
   * Only saveEvent and prepareEvent assign this field; reading it before either runs throws
   * UninitializedPropertyAccessException, which is why callers check isEventInitialized or one of
   * its aliases first.
   */
  lateinit var event: PrireRoEvent
  /**
   * Starts as the empty string and is read fresh on each getParams call, so a token set later
   * appears in every request built after that.
   */
  val invitationToken = AtomicReference<String>("")

  /**
   * saveEvent posts true here with postValue, so main-thread observers get it even though
   * saveEvent runs in a coroutine; eventChanges exposes this same object.
   */
  val commands = MutableLiveData<Boolean>()

  /**
   * Checks the lateinit backing field without reading it, so this never throws, even before any
   * event is set.
   */
  val isEventInitialized: Boolean
    get() = this::event.isInitialized

  /** isEventInitialized under the side menu's name. */
  val isEventLoaded: Boolean
    get() = isEventInitialized

  /** Posts true each time an event is opened or saved (the side menu's name for commands). */
  val eventChanges: androidx.lifecycle.LiveData<Boolean>
    get() = commands

  /** The features (logs) the feature helpers call; set by whoever provides them (nothing in this tree). */
  lateinit var featureProvider: FeatureProvider

  /** Runs [call] on the IO dispatcher: its value, or the exception it throws, as a NetworkResult. */
  suspend fun <T> handleApi(call: suspend () -> T): NetworkResult<T> = withContext(dispatcher) {
    // Only Exception is caught. Because CancellationException is an Exception, a cancelled call
    // also comes back as NetworkResult.Error instead of propagating.
    try {
      NetworkResult.Success(call())
    } catch (e: Exception) {
      NetworkResult.Error(e)
    }
  }

  /** The installed events. */
  suspend fun loadEvents(): List<PrireRoEvent> = db.prireRoDao().getEvents()

  /** The app database (db), under the name the session code uses. */
  val database: PrireRoDB
    get() = db

  /** isEventInitialized under the session code's name. */
  val hasCurrentEvent: Boolean
    get() = isEventInitialized

  /** How many events are installed. */
  suspend fun countEvents(): Int = db.prireRoDao().countEvents() ?: 0

  /** Removes an event whose session is over. */
  suspend fun clear(event: PrireRoEvent) = deleteEvent(event)

  /** True once an event is open (the event list's name for isEventInitialized). */
  fun hasSelectedEvent(): Boolean = isEventInitialized

  /** The open event under the event list's name. */
  val mSelectedEvent: PrireRoEvent
    get() = event

  /** True once an event is open (the connection monitor's name for isEventInitialized). */
  fun hasEvent(): Boolean = isEventInitialized

  /** The same event under the names the analytics and notification code use. */
  val isCurrentEventInitialized: Boolean
    get() = isEventInitialized

  /**
   * Reads event directly, so it throws when no event is open; check isCurrentEventInitialized
   * first.
   */
  val currentEvent: PrireRoEvent
    get() = event

  /** isEventInitialized and event under the local notification scheduler's names. */
  fun hasCurrent(): Boolean = isEventInitialized

  /**
   * Same read as currentEvent; guard it with hasCurrent().
   */
  val current: PrireRoEvent
    get() = event

  /**
   * Returns the open event or throws UninitializedPropertyAccessException when none has been set.
   */
  fun requireEvent(): PrireRoEvent {
    return event
  }

  /** The Retrofit service (apiService), under the name the REST wrappers use. */
  val service: ApiService
    get() = apiService

  /** The value's fields as a JSON map, as the node reads a body. */
  fun toFieldMap(value: Any): Map<String, Any?> = mapper.convertValue(value, object : com.fasterxml.jackson.core.type.TypeReference<Map<String, Any?>>() {})

  /**
   * Wraps the caller's request under "params" next to fixed client fields. The timezone value is
   * the TimeZone object itself, so the mapper decides how it serialises, and lang is a language
   * tag such as "en-US".
   */
  fun getParams(req: Any) = mapOf(
    "params" to req,
    "platform" to "android",
    "env" to "native",
    "timezone" to TimeZone.getDefault(),
    "lang" to Locale.getDefault().toLanguageTag(),
    "version" to "2.15.2",
    "invitationToken" to invitationToken.get()
  )


  //region web-app
  suspend fun request(
    method: String,
    url: String,
    params: Map<String, Any>? = null,
    headers: Map<String, String>,
    cache: Boolean
  ): String? {
    // Headers merge in a fixed order: the no-cache default, then the caller's headers, then the
    // event's auth headers. Each putAll overwrites earlier keys, so the event's headers win on
    // collisions. A caller's Cache-Control replaces the default: with cache=false and headers
    // {Cache-Control: max-age=60}, max-age=60 is what gets sent.
    val customHeaders = mutableMapOf<String, String>()
    if (!cache) {
      customHeaders["Cache-Control"] = "no-cache"
    }
    customHeaders.putAll(headers)
    // Reading event here requires an open event; otherwise this throws before any network call.
    customHeaders.putAll(event.serverAuthHeaders)
    // Part of the cache key together with url and event id. Null params hash to 0, and equal maps
    // give equal hashes.
    val paramsHash = params?.hashCode() ?: 0
    // Only the exact string "POST" takes the post path; any other method, including "post" or
    // "PUT", is sent as a GET without a body.
    val resp = if (method == "POST") {
      withContext(dispatcher) {
        // With no params, the POST still sends a body, namely an empty map.
        o.PostWithHeadersAndBody(this@EventRepository, url, customHeaders, params ?: emptyMap())
      }
    } else withContext(dispatcher) {
      o.FetchWithHeaders(this@EventRepository, url, customHeaders)
    }

    // The success data is cast to Map, so a body that parsed to a list or scalar would throw
    // ClassCastException here.
    if (resp is NetworkResult.Success<*>) {
      val respBody = resp.data as Map<*, *>
      // The event's appEIDPID must be non-null: the !! below throws NullPointerException
      // otherwise, after the network call has already succeeded.
      val eid = event.appEIDPID
      val bodyText = withContext(dispatcher) {
        mapper.writeValueAsString(respBody)
      }
      // The body is re-serialised from the parsed map and stored before returning, so the cached
      // text is the mapper's output, not the raw server bytes.
      saveCachedResponse(DBCachedResponse(url, eid!!, paramsHash, bodyText))
      return bodyText
    }
    // A failed call rethrows its stored exception; any other result, such as Loading, returns
    // null.
    if (resp is NetworkResult.Error) {
      throw resp.exception
    }
    return null
  }

  suspend fun fetchList(url: String, headers: Map<String, String> = emptyMap()) =
    withContext(dispatcher) {
      apiService.fetchList(url, headers)
    }

  suspend fun post(url: String, body: Any?, headers: Map<String, String> = emptyMap()) =
    withContext(dispatcher) {
      apiService.post(url, body, headers)
    }

  /**
   * First runs a check that can throw or end the process, then fetches the session; on a non-2xx
   * reply it returns an Error holding the error body text and the HTTP code.
   */
  suspend fun fetchSession(url: String?, params: Map<String, Any>?): NetworkResult<Session> {
    // Integrity check: compares two values resolved through reflection and deliberately crashes when they differ.
    run integrityCheck@{
      // A long stamp is read from a static field of a reflectively resolved class. A stamp of -1
      // forces recomputation. Otherwise the stored values are reused while stamp + 1948 is at
      // least the long returned by a reflectively invoked static method: with stamp 1000, a return
      // of 2500 reuses them (2948 ≥ 2500), and a return of 3000 recomputes.
      val useStored = try {
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        val stampClass = ClassResolver.resolve(
          33 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
          (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
          200 - ExpandableListView.getPackedPositionType(0L)
        ) as Class<*>
        val nameSeed = (-encodedFieldNames[6]).toByte()
        val nameKey = (nameSeed - 1).toByte()
        val stamp = stampClass.getField(decodeFieldName(nameSeed.toInt(), nameKey, nameKey)).getLong(null)
        if (stamp == -1L) {
          false
        } else {
          val clockClassName = arrayOfNulls<Any>(1)
          decodeChars(false, intArrayOf(), byteArrayOf(), clockClassName)
          val clockClass = Class.forName(clockClassName[0] as String)
          val clockMethodName = arrayOfNulls<Any>(1)
          decodeChars(true, intArrayOf(), byteArrayOf(), clockMethodName)
          stamp + 1948L >= clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
        }
      } catch (e: Exception) {
        // Any failure while reading the stamp becomes a bare RuntimeException with no cause, so
        // fetchSession fails before the network call.
        throw RuntimeException()
      }

      // Either the array stored in a static field by an earlier run, or a freshly computed array
      // that is then stored for later calls.
      val values: Array<*> = if (useStored) {
        val packedGroup = ExpandableListView.getPackedPositionGroup(0L) + 34
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val tableClass = ClassResolver.resolve(
          packedGroup,
          (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
          View.MeasureSpec.makeMeasureSpec(0, 0) + 200
        ) as Class<*>
        val nameSeed = (encodedFieldNames[6] + 1).toByte()
        val nameKey = (-encodedFieldNames[6]).toByte()
        tableClass.getField(decodeFieldName(nameSeed.toInt(), nameKey, nameKey)).get(null) as Array<*>
      } else {
        val contextClassName = arrayOfNulls<Any>(1)
        decodeChars(false, intArrayOf(), byteArrayOf(), contextClassName)
        val contextClass = Class.forName(contextClassName[0] as String)
        val contextMethodName = arrayOfNulls<Any>(1)
        decodeChars(false, intArrayOf(), byteArrayOf(), contextMethodName)
        var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
        if (context != null) {
          context = context.applicationContext
        }
        // Without an application context the whole check is skipped and the request goes ahead.
        if (context == null) {
          return@integrityCheck
        }
        // A null url counts as length 0 here, but the request later applies !! to url and throws.
        val urlLength = url?.length ?: 0
        // Calls a reflectively found static method with (context, url length, 4). Reflection wraps
        // thrown exceptions, so the catch rethrows the cause so that the underlying exception
        // surfaces.
        val computed = try {
          val args = arrayOfNulls<Any>(3)
          args[2] = 4
          args[1] = urlLength
          args[0] = context
          val classSeed = (-encodedData[39]).toByte()
          val classKey = encodedData[39]
          val computeClass = Class.forName(
            decodeMemberName(classSeed.toShort(), classKey.toInt(), (classKey + 1).toByte().toInt())
          )
          val methodSeed = (encodedData[39] + 1).toByte()
          val methodName = decodeMemberName(
            methodSeed.toShort(),
            (methodSeed.toInt() or 0x2e).toByte().toInt(),
            (-encodedData[39]).toByte().toInt()
          )
          val typeName = arrayOfNulls<Any>(1)
          decodeTypeName(typeName)
          val parameterTypes = arrayOf<Class<*>>(Class.forName(typeName[0] as String), Int::class.java, Int::class.java)
          computeClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<*>
        } catch (e: Throwable) {
          val cause = e.cause
          if (cause != null) {
            throw cause
          }
          throw e
        }
        val storeClass = ClassResolver.resolve(
          Color.alpha(0) + 34,
          (ViewConfiguration.getTouchSlop() shr 8).toChar(),
          200 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
        ) as Class<*>
        val storeSeed = (encodedFieldNames[6] + 1).toByte()
        val storeKey = (-encodedFieldNames[6]).toByte()
        // Stores the computed array in the static field that the stored-values branch reads on
        // later calls.
        storeClass.getField(decodeFieldName(storeSeed.toInt(), storeKey, storeKey)).set(null, computed)
        val now = try {
          val clockClassName = arrayOfNulls<Any>(1)
          decodeChars(false, intArrayOf(), byteArrayOf(), clockClassName)
          val clockClass = Class.forName(clockClassName[0] as String)
          val clockMethodName = arrayOfNulls<Any>(1)
          decodeChars(true, intArrayOf(), byteArrayOf(), clockMethodName)
          clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
        } catch (e: Exception) {
          throw RuntimeException()
        }
        val stampArg = -16777182 - Color.rgb(0, 0, 0)
        val stampChar = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
        val uptimeMillis = SystemClock.uptimeMillis()
        val stampClass = ClassResolver.resolve(
          stampArg,
          stampChar,
          (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 199
        ) as Class<*>
        val stampSeed = (-encodedFieldNames[6]).toByte()
        val stampKey = (stampSeed - 1).toByte()
        // Writes the current method value as the new stamp, which starts the reuse window checked
        // at the top of the next call.
        stampClass.getField(decodeFieldName(stampSeed.toInt(), stampKey, stampKey)).set(null, now)
        computed
      }

      // The check compares the first int of the array at index 1 with the first int of the array
      // at index 0; when they are equal nothing else happens.
      val expected = (values[1] as IntArray)[0]
      val actual = (values[0] as IntArray)[0]
      if (actual != expected) {
        // On a mismatch, two reflectively resolved static methods receive the values array, and
        // their results are collected before the process is ended.
        val reports = ArrayList<Any?>()
        val firstReport = try {
          val reportArg = 17 - KeyEvent.normalizeMetaState(0)
          val reportChar = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
          val complex = TypedValue.complexToFloat(0)
          (ClassResolver.resolve(
            reportArg,
            reportChar,
            (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1) + 1640
          ) as Class<*>)
            .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
            .invoke(null, *arrayOf<Any?>(values))
        } catch (e: Throwable) {
          val cause = e.cause
          if (cause != null) {
            throw cause
          }
          throw e
        }
        reports.add(firstReport)
        val secondReport = try {
          (ClassResolver.resolve(
            17 - TextUtils.getTrimmedLength(""),
            (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
            1640 - View.combineMeasuredStates(0, 0)
          ) as Class<*>)
            .getMethod("IconCompatParcelizer", Array<Any>::class.java)
            .invoke(null, *arrayOf<Any?>(values))
        } catch (e: Throwable) {
          val cause = e.cause
          if (cause != null) {
            throw cause
          }
          throw e
        }
        reports.add(secondReport)
        // The !! on a null Int throws NullPointerException before makeText runs, so a mismatch
        // always ends in that exception.
        Toast.makeText(null, actual + (null as Int?)!!, 1).show()
      }
    }
    // url and params must be non-null or !! throws. On a 2xx reply the body must be present, since
    // body()!! throws on an empty one.
    return withContext(dispatcher) {
      apiService.fetchSession(url!!, params!!).let { if (it.isSuccessful) NetworkResult.Success(it.body()!!) else NetworkResult.Error(IOException(it.errorBody()?.string()), it.code()) }
    }
  }

  /**
   * stripQueryCache adds a fresh "_" timestamp parameter, so each call has a distinct URL and no
   * cached copy can match it.
   */
  suspend fun fetchUncached(url: String, headers: Map<String, String> = emptyMap()) =
    withContext(dispatcher) {
      apiService.get(stripQueryCache(url), headers)
    }

  suspend fun get(url: String, headers: Map<String, String> = emptyMap()) =
    withContext(dispatcher) {
      apiService.get(url, headers)
    }

  suspend fun getWithParams(
    url: String,
    params: Map<String, Any> = emptyMap(),
    headers: Map<String, String> = emptyMap()
  ) = withContext(dispatcher) {
    apiService.getWithParams(url, params, headers)
  }

  suspend fun put(url: String, body: Map<String, Any>, headers: Map<String, String> = emptyMap()) =
    withContext(dispatcher) {
      apiService.put(url, body, headers)
    }

  suspend fun delete(url: String, headers: Map<String, String> = emptyMap()) =
    withContext(dispatcher) {
      apiService.delete(url, headers)
    }

  /**
   * Returns at once. The fetch runs later in the shared scope, and no caller waits for it or sees
   * its result.
   */
  fun prefetch(url: String) {
    scope.launch {
      withContext(dispatcher) {
        apiService.prefetch(url)
      }
    }
  }

  /**
   * Reads one snapshot of the stored accounts (the first emission; distinctUntilChanged has no
   * effect on a single element). Each account whose invitations carry actCode is deleted, and all
   * such accounts are returned. With accounts A and B where only B's lookup lists actCode,
   * including inside a nested invitation list, B is removed and [B] is returned.
   */
  suspend fun fetchAccounts(actCode: String): List<DBAccount> {
    val accounts = db.prireRoDao()
      .observeAccounts()
      .distinctUntilChanged()
      .first()

    val matching = accounts.filter {
      val response =
        withContext(dispatcher) {
          // Lookups run one after another inside filter, so n accounts mean n sequential calls; an
          // account with no token is looked up with an empty token.
          o.AccountLookupFunction(it.token ?: "", this@EventRepository).invoke()
        }

      // Error or Loading results count as no match, so a failed lookup keeps the account.
      return@filter when (response) {
        is NetworkResult.Success<*> -> {
          (response.data as InvitationResponse).invitations.any { invitation ->
            invitation.actcode == actCode ||
              (invitation.invitations ?: emptyList()).any { nested -> nested.actcode == actCode }
          }
        }
        else -> false
      }
    }
    // Deletion happens only after all lookups finish; the returned list still holds the deleted
    // accounts.
    matching.forEach { removeAccount(it) }
    return matching
  }

  /** True once an event is open (the logout function's name). */
  fun hasActiveEvent(): Boolean = isEventInitialized

  /**
   * Reads event directly; guard it with hasActiveEvent().
   */
  val activeEvent: PrireRoEvent
    get() = event

  /** The open event's navs by nav id (the home navs of each device type among them). */
  fun deviceTypeMap(): Map<String, Any?> = event.allNavs

  /** Makes [event] the one the account reads and the revocation address. */
  fun prepareEvent(event: PrireRoEvent) {
    // Unlike saveEvent, this neither posts to commands nor writes to the database or crash
    // reporting.
    this.event = event
  }

  /** The stored accounts invited to the event of [actCode] (fetchAccounts under the logout function's name). */
  suspend fun readAccounts(actCode: String?): List<DBAccount> = fetchAccounts(actCode ?: "")

  /** Removes the event's activation: the event leaves the installed events. */
  suspend fun revokeActivation(event: PrireRoEvent) = deleteEvent(event)

  /** The invitations of the stored account of [key], as the node's account lookup answers them. */
  suspend fun lookupAccount(key: String): NetworkResult<InvitationResponse> {
    // Uses the first stored account whose key matches; with no such account, or a null token, the
    // lookup runs with an empty token.
    val token = db.prireRoDao().observeAccounts().first().firstOrNull { it.key == key }?.token ?: ""
    // A successful lookup's data is parsed as JSON text into InvitationResponse by the shared
    // mapper; errors and Loading pass through unchanged.
    return when (val result = AccountLookupFunction(token, this).invoke()) {
      is NetworkResult.Success -> NetworkResult.Success(mapper.readValue(result.data, InvitationResponse::class.java))
      is NetworkResult.Error -> result
      NetworkResult.Loading -> NetworkResult.Loading
    }
  }

  /**
   * Order matters: the field and the change signal come first, so observers can read the event
   * before the database write finishes.
   */
  suspend fun saveEvent(event: PrireRoEvent) {
    this.event = event
    commands.postValue(true)
    // Crash reporting and Datadog are tagged with the anonymised pid, and with an empty user id
    // when that is null.
    val holder = FirebaseCrashlytics.getInstance()
    val anonymizedPid = event.anonymizedPid
    holder.setUserId(anonymizedPid ?: "")
    FirebaseCrashlytics.getInstance().setCustomKey("", event.eid ?: "")
    FirebaseCrashlytics.getInstance().setCustomKey("pid", event.anonymizedPid ?: "")
    FirebaseCrashlytics.getInstance().setCustomKey("container", "lplevents")

    Datadog.setUserInfo(id = event.anonymizedPid, extraInfo = mapOf("" to event.eid, "region" to event.getRegion()))
    // Inside one transaction, the event is marked active and the previously active row is demoted
    // and rewritten, so at most one of these two is left flagged active.
    db.withTransaction {
      db.prireRoDao().let {
        event.activeEvent = true
        val prev = it.getActiveEvent()
        // When the stored active event compares equal to event, nothing is written; otherwise the
        // old row is demoted before the new one is inserted.
        if (prev != event) {
          if (prev != null) {
            prev.activeEvent = false
            it.insertEvent(prev)
          }
          it.insertEvent(event)
        }
      }
    }
  }

  /**
   * Writes through insertEvent, the same call saveEvent uses; it does not touch the open event or
   * the active flags.
   */
  suspend fun updateEvent(event: PrireRoEvent) {
    db.withTransaction {
      db.prireRoDao().insertEvent(event)
    }
  }

  /**
   * The event leaves EventCache before the row is deleted. The in-memory event field is not reset,
   * so deleting the open event leaves it readable.
   */
  suspend fun deleteEvent(event: PrireRoEvent) {
    EventCache.evict(event)
    db.withTransaction {
      db.prireRoDao().deleteEvent(event)
    }
  }

  /**
   * Either id may be null; the DAO query decides how null matches.
   */
  suspend fun findEvent(eid: String?, pid: String?): PrireRoEvent? = db.prireRoDao().getEvent(eid, pid)

  /** An app script's params with the defaults the node reads beside them. */
  fun addDefaultParams(params: Map<String, Any>): Map<String, Any?> = getParams(params)

  /**
   * Loads every installed event and scans for the code, so an empty table gives false.
   */
  suspend fun hasActCode(actCode: String): Boolean {
    return db.withTransaction {
      db.prireRoDao().getEvents()
    }.any { it.actCode == actCode }
  }

  /**
   * Inserts through the DAO in its own transaction.
   */
  suspend fun saveAccount(account: DBAccount) {
    db.withTransaction {
      db.prireRoDao().insertAccount(account)
    }
  }

  /**
   * Email login after a validated PIN: keeps the email account with its invitation token (the
   * event list reads the accounts' invitations), then runs [then] on the main thread.
   */
  fun requestEmailLogin(email: String, token: String?, then: () -> Unit) {
    // Returns immediately. The account uses the email as both id and identifier, and then runs
    // only after the insert succeeds.
    scope.launch {
      val account = DBAccount(id = email, type = DBAccount.Type.Email, branding = core.AppConfig.instance.branding(),
        identifier = email, token = token)
      withContext(dispatcher) { db.withTransaction { db.prireRoDao().insertAccount(account) } }
      // The callback is switched to the main thread so it can touch views.
      withContext(Dispatchers.Main) { then() }
    }
  }

  /**
   * Deletes the account row in its own transaction.
   */
  suspend fun removeAccount(account: DBAccount) {
    db.withTransaction {
      db.prireRoDao().deleteAccount(account)
    }
  }

  /**
   * Stores one cached response row; request calls this after a successful fetch.
   */
  private suspend fun saveCachedResponse(response: DBCachedResponse) {
    db.withTransaction {
      db.prireRoDao().insertResponse(response)
    }
  }

  /**
   * Shared by every instance: the mapper, the converter factory and the byte tables the reflective
   * check decodes.
   */
  companion object {

    /** The app's one node client. */
    @JvmStatic
    fun getInstance(): EventRepository = ServiceLocator.eventRepository()

    /** A name made safe as a URL path segment. */
    @JvmStatic
    fun encodeName(name: String): String = Uri.encode(name)

    /**
     * Byte table read by decodeMemberName and by fetchSession for its seeds.
     */
    public val encodedData = byteArrayOf()
    const val ENCODED_DATA_SEED = 88
    /**
     * Byte table read by decodeFieldName and by fetchSession for its seeds.
     */
    val encodedFieldNames = byteArrayOf()
    const val FIELD_NAMES_SEED = 79
    /**
     * Byte table read by decodeTypeName.
     */
    private var encodedTypeName: ByteArray? = byteArrayOf()
    const val TYPE_NAME_SEED = 195
    /**
     * Filled by initEncodedChars when the companion is initialised; decodeChars reads it.
     */
    private var encodedChars: CharArray? = null

    /**
     * Runs once, when the companion is first used, so encodedChars is set before any decodeChars
     * call.
     */
    init {
      initEncodedChars()
    }

    /**
     * Unknown JSON properties are ignored, so extra server fields do not fail parsing. With
     * mutator inference off, a visible getter does not make a hidden field or setter writable.
     */
    val mapper: ObjectMapper = jacksonObjectMapper().apply {
      configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
      configure(MapperFeature.INFER_PROPERTY_MUTATORS, false)
    }

    /**
     * Scalars are tried first: String, primitive and boxed types get their converter, and any
     * other type gets the Jackson one. A String return type therefore yields the raw body text.
     */
    val converterFactory = object : Converter.Factory() {
      private val jackson = JacksonConverterFactory.create(mapper)
      private val scalars = ScalarsConverterFactory.create()
      override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
      ): Converter<ResponseBody, *>? {
        return scalars.responseBodyConverter(type, annotations, retrofit)
          ?: jackson.responseBodyConverter(type, annotations, retrofit)
      }

      override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
      ): Converter<*, RequestBody>? {
        return scalars.requestBodyConverter(
          type,
          parameterAnnotations,
          methodAnnotations,
          retrofit
        ) ?: jackson.requestBodyConverter(
          type,
          parameterAnnotations,
          methodAnnotations,
          retrofit
        )
      }
    }

    // Appends a timestamp query parameter; falls back to the original url if it cannot be parsed.
    private fun stripQueryCache(url: String): String {
      // For example "a?b=1" becomes "a?b=1&_=<current millis>"; if building the URI throws, the
      // url is used unchanged.
      return kotlin.runCatching {
        Uri.parse(url).buildUpon().appendQueryParameter("_", DateTime.now().millis.toString()).build()
          .toString()
      }.getOrDefault(url)
    }

    /** mapList under the name the REST wrappers use. */
    @JvmStatic
    fun convertRows(list: List<*>): List<Any> = mapList(list.filterNotNull())

    /** The node client's mapper. */
    @JvmStatic
    fun objectMapper(): ObjectMapper = mapper

    /**
     * Flattens row-style maps: each map is copied, then its "value" map and then its "doc" map are
     * merged on top, so doc keys override value keys, which override row keys. {id:1,
     * value:{rev:2}, doc:{id:3}} becomes {id:3, rev:2, value:…, doc:…}. Non-map items pass through
     * unchanged.
     */
    fun mapList(list: List<Any>): List<Any> {
      return list.map {
        if (it is Map<*, *>) {
          val map = it.toMutableMap()
          (it["value"] as? Map<*, *>)?.let { value -> map.putAll(value) }
          (it["doc"] as? Map<*, *>)?.let { doc -> map.putAll(doc) }
          map
        } else it
      }
    }

    // Decodes a string from encodedChars; spec holds start, length, shift and rotation.
    private fun decodeChars(reverse: Boolean, spec: IntArray, flags: ByteArray?, output: Array<Any?>) {
      // spec holds start, length, shift and rotation in that order. The steps run in a fixed
      // sequence: un-mask, slice, unfold, rotate, reverse, shift, and each step works on the
      // previous step's output.
      val position = DecodeState()
      val start = spec[0]
      val length = spec[1]
      val shift = spec[2]
      val rotation = spec[3]
      var source = encodedChars
      if (source != null) {
        val size = source.size
        val decoded = CharArray(size)
        // Each char is XORed with the constant and narrowed back to a char, which keeps only the
        // low 16 bits of the result.
        for (k in 0 until size) {
          decoded[k] = (source[k].code.toLong() xor 0xbb53aef1dc744119UL.toLong()).toInt().toChar()
        }
        source = decoded
      }
      // Copies the length chars that begin at start; a range outside the array throws.
      var chars = CharArray(length)
      System.arraycopy(source, start, chars, 0, length)
      // Each output is twice the input code, plus 1 where the flag is 1, minus the previous
      // output. With codes 50 then 60, flags 1 then 0 and a starting previous of 0, the outputs
      // are 101 and then 120 − 101 = 19.
      if (flags != null) {
        val unfolded = CharArray(length)
        position.index = 0
        var previous = '\u0000'
        while (position.index < length) {
          if (flags[position.index] == 1.toByte()) {
            unfolded[position.index] = ((chars[position.index].code shl 1) + 1 - previous.code).toChar()
          } else {
            unfolded[position.index] = ((chars[position.index].code shl 1) - previous.code).toChar()
          }
          previous = unfolded[position.index]
          position.index++
        }
        chars = unfolded
      }
      // Rotates left by rotation: for "abcde" with rotation 2, "ab" moves to the end and the
      // result is "cdeab".
      if (rotation > 0) {
        val copy = CharArray(length)
        System.arraycopy(chars, 0, copy, 0, length)
        val split = length - rotation
        System.arraycopy(copy, 0, chars, split, rotation)
        System.arraycopy(copy, rotation, chars, 0, split)
      }
      if (reverse) {
        val reversed = CharArray(length)
        position.index = 0
        while (position.index < length) {
          reversed[position.index] = chars[length - position.index - 1]
          position.index++
        }
        chars = reversed
      }
      // Subtracts shift from every char code; a shift of zero or less leaves the chars unchanged.
      if (shift > 0) {
        position.index = 0
        while (position.index < length) {
          chars[position.index] = (chars[position.index].code - spec[2]).toChar()
          position.index++
        }
      }
      output[0] = String(chars)
    }

    // Decodes a reflected field name from encodedFieldNames.
    private fun decodeFieldName(seed: Int, offset: Byte, lengthKey: Byte): String {
      // Builds the name as a running sum: the first byte is 119 − 46·seed, and each later byte
      // adds the next table byte. With lengthKey 1 the size is 20 − 15 = 5 bytes, read from table
      // index offset·19 + 4 onward. Each byte maps to one char through ISO-8859-1.
      val table: ByteArray? = encodedFieldNames
      var value = 119 - seed * 46
      val size = 20 - lengthKey * 15
      var index = offset * 19 + 4
      val result = ByteArray(size)
      val last = size - 1
      var position = 0
      // With no table, the start value and index are adjusted; the loop would still need the table
      // for a name longer than one byte.
      if (table == null) {
        value += last
        index++
      }
      while (true) {
        result[position] = value.toByte()
        if (position == last) {
          return String(result, 0, result.size, Charsets.ISO_8859_1)
        }
        val step = table!![index]
        position++
        value += step
        index++
      }
    }

    // Decodes a reflected class or method name from encodedData.
    private fun decodeMemberName(seed: Short, offset: Int, lengthKey: Int): String {
      // Same running-sum scheme, but each step adds the table byte plus 3. The size is 48 −
      // 43·lengthKey, and because the index advances before it is read, the first byte used is at
      // offset + 5.
      var index = offset + 4
      val table: ByteArray? = encodedData
      val size = 48 - lengthKey * 43
      var value = 119 - seed * 20
      val result = ByteArray(size)
      var position = 0
      if (table == null) {
        value = value + size + 3
      }
      while (true) {
        result[position] = value.toByte()
        index++
        if (++position == size) {
          return String(result, 0, result.size, Charsets.ISO_8859_1)
        }
        value = value + table!![index] + 3
      }
    }

    /**
     * Assigns the char table that decodeChars un-masks on each call.
     */
    private fun initEncodedChars() {
      encodedChars = charArrayOf()
    }

    // Decodes a class name from encodedTypeName.
    private fun decodeTypeName(output: Array<Any?>) {
      // Always yields 23 bytes: the first is 97 when the table exists, and each later byte
      // subtracts table[index] + 8, reading indexes 4 through 25.
      val table = encodedTypeName
      val result = ByteArray(23)
      var index = 3
      var position = -1
      var value: Int
      if (table == null) {
        value = 22 - index - 8
        index = 3
        position = -1
      } else {
        value = 97
      }
      while (true) {
        position++
        index++
        result[position] = value.toByte()
        if (position == 22) {
          output[0] = String(result, 0, result.size, Charsets.ISO_8859_1)
          return
        }
        value = value - table!![index] - 8
      }
    }

  }
}
