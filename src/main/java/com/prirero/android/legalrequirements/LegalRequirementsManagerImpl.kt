/*
 * Fetches a brand's legal requirements over HTTP, keeps a local copy of the legal HTML documents
 * and their PDFs, and records in encrypted SharedPreferences which requirement IDs the user has
 * accepted. Each public request first dispatches an analytics event, then builds a URL from
 * UploadWorker.baseUrl() and sends headers from getHeaders() through HttpRequestClient with an
 * OkHttp Callback. Requirement results reach the caller only as LegalRequirementsManager callbacks
 * posted on mainHandler. The cached-documents path runs in a fixed order: parse the response,
 * clear the store, save HTML links and PDF links, save the ETag, then download each PDF with its
 * own ETag. The failure path of the requirements request also runs a reflection-driven check
 * backed by the RequestCallbackIntegrity tables.
 */
package com.prirero.android.legalrequirements

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PointF
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import androidx.core.content.edit

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalDocumentsContainer
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.data.LegalRequirements
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.LegalRequirementEvent

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.nio.charset.CharacterCodingException
import java.util.Locale

import app.AnalyticsTracker
import app.MainApplication
import common.EncryptedPreferencesFactory
import common.HttpRequestClient
import common.UploadWorker
import o.DecoderState
import o.ErrorReporter
import o.ReflectionHelper

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * sharedPreferences defaults to an encrypted preferences file named by
 * ENCRYPTED_SHARED_PREFERENCES, so every *_PREF key below lives in that file unless a caller
 * injects its own instance. cachedStoreManager receives all cached HTML links, PDF links and
 * per-PDF ETags.
 */
class LegalRequirementsManagerImpl(
    private val sharedPreferences: SharedPreferences = EncryptedPreferencesFactory.createEncryptedSharedPreferences(ENCRYPTED_SHARED_PREFERENCES),
    private val cachedStoreManager: CachedLegalDocumentsStoreManager
) : LegalRequirementsManager {

    /**
     * Every LoadLegalRequirementsCallback call goes through this handler, so callers get results
     * on the main looper thread whichever thread runs the HTTP callback.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * The analytics event is sent only when it is valid and tracking is not switched off. Passing
     * "" as the short code makes getLegalRequirementsUrl build the brand-only URL.
     */
    override fun getLegalRequirementsForBrand(brand: String, callback: LegalRequirementsManager.LoadLegalRequirementsCallback, callerClassName: String) {
        val rum = AnalyticsTracker.getInstance()
        val event = LegalRequirementEvent(callerClassName)
        if (AnalyticsTracker.isValid(event) && !AnalyticsTracker.doNotTrack()) {
            rum.dispatch(event)
        }
        makeLegalRequirementsRequest(brand, "", callback)
    }

    /**
     * Same as the brand-only variant, but a non-empty shortCode adds one more path segment to the
     * request URL.
     */
    override fun getLegalRequirementsForBrandAndShortCode(
        brand: String,
        shortCode: String,
        callback: LegalRequirementsManager.LoadLegalRequirementsCallback,
        callerClassName: String
    ) {
        val rum = AnalyticsTracker.getInstance()
        val event = LegalRequirementEvent(callerClassName)
        if (AnalyticsTracker.isValid(event) && !AnalyticsTracker.doNotTrack()) {
            rum.dispatch(event)
        }
        makeLegalRequirementsRequest(brand, shortCode, callback)
    }

    /**
     * A MalformedURLException or CharacterCodingException thrown while the request starts is only
     * reported through ErrorReporter, and in that case the callback is never invoked.
     */
    fun makeLegalRequirementsRequest(
        brand: String,
        shortCode: String,
        callback: LegalRequirementsManager.LoadLegalRequirementsCallback
    ) {
        val url = getLegalRequirementsUrl(brand, shortCode)
        val httpClient = HttpRequestClient(url, getHeaders())
        try {
            httpClient.execute(null, object : Callback {
                // Before passing on the IOException, this runs the reflection check below. If that
                // check throws, the post at the end is never reached and the caller gets no
                // onDownloadFailed.
                override fun onFailure(call: Call, e: IOException) {
                    // Reflection-based integrity check; an inconsistent state ends in a deliberate crash.
                    val state: Array<*>
                    // Reads a long timestamp from a static field of a reflectively resolved class.
                    // A value of -1 means no earlier result exists. Otherwise the earlier result
                    // stays valid while timestamp + 1926 is not less than the long returned by a
                    // static method that is looked up by name.
                    val cached: Boolean = try {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val holderClass = ReflectionHelper.resolveClass(
                            37 - zoomControlsTimeout.compareTo(0L),
                            View.resolveSize(0, 0).toChar(),
                            164 - View.combineMeasuredStates(0, 0)
                        ) as Class<*>
                        val nameLength = RequestCallbackIntegrity.fieldNameTable[10]
                        val nameStart = RequestCallbackIntegrity.fieldNameTable[15]
                        val timestamp = holderClass.getField(
                            RequestCallbackIntegrity.decodeFieldName(nameLength, nameStart.toInt(), nameStart)
                        ).getLong(null)
                        if (timestamp == -1L) {
                            false
                        } else {
                            val expiry = timestamp + 1926L
                            val clockClassName = arrayOfNulls<Any>(1)
                            RequestCallbackIntegrity.decodeName(
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 824201202,
                                96122399 - (android.os.Process.myTid() shr 22),
                                (Color.rgb(0, 0, 0) + 16777216).toByte(),
                                View.MeasureSpec.getSize(0) - 46,
                                (60 - SystemClock.elapsedRealtime().compareTo(0L)).toShort(),
                                clockClassName
                            )
                            val clockClass = Class.forName(clockClassName[0] as String)
                            val clockMethodName = arrayOfNulls<Any>(1)
                            RequestCallbackIntegrity.decodeName(
                                TextUtils.getOffsetAfter("", 0) + 824201223,
                                CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 96122403,
                                (MotionEvent.axisFromString("") + 1).toByte(),
                                ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 54,
                                (-29 - (android.os.Process.myTid() shr 22)).toShort(),
                                clockMethodName
                            )
                            expiry >= clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                        }
                    } catch (ex: Exception) {
                        // Any reflection failure in the freshness test is replaced by a bare
                        // RuntimeException, which ends onFailure at this point.
                        throw RuntimeException()
                    }
                    // When the earlier result is still valid, the state array is read back from a
                    // static field instead of being computed again.
                    if (cached) {
                        val holderClass = ReflectionHelper.resolveClass(
                            36 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            TextUtils.getCapsMode("", 0, 0).toChar(),
                            TextUtils.indexOf("", "", 0) + 164
                        ) as Class<*>
                        val table = RequestCallbackIntegrity.fieldNameTable
                        state = holderClass.getField(
                            RequestCallbackIntegrity.decodeFieldName((-table[33]).toByte(), table[14].toInt(), table[15])
                        ).get(null) as Array<*>
                    } else {
                        // Computes an Int by calling a static method, resolved by class name and
                        // method name, with this Callback object as its argument. The cause of an
                        // invocation exception is rethrown rather than the wrapper.
                        val checksum: Int = try {
                            val nameLength = (RequestCallbackIntegrity.classNameTable[5] - 1).toByte()
                            val nameStart = RequestCallbackIntegrity.classNameTable[5]
                            val className = arrayOfNulls<Any>(1)
                            RequestCallbackIntegrity.decodeClassName(nameLength.toShort(), nameStart, nameStart.toShort(), className)
                            val checksumClass = Class.forName(className[0] as String)
                            val methodLength = (RequestCallbackIntegrity.classNameTable[5] - 1).toByte()
                            val methodStart = methodLength
                            val methodName = arrayOfNulls<Any>(1)
                            RequestCallbackIntegrity.decodeClassName(methodLength.toShort(), methodStart, methodStart.toShort(), methodName)
                            checksumClass.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
                        } catch (ex: Throwable) {
                            throw ex.cause ?: ex
                        }
                        // Passes the checksum to another static method that returns the state
                        // array used in the comparison below.
                        state = try {
                            val table = RequestCallbackIntegrity.fieldNameTable
                            (ReflectionHelper.resolveClass(
                                View.resolveSizeAndState(0, 0, 0) + 36,
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                                AndroidCharacter.getMirror('0').code + 116
                            ) as Class<*>)
                                .getMethod(
                                    RequestCallbackIntegrity.decodeFieldName(table[15], table[38].toInt(), table[10]),
                                    Int::class.javaPrimitiveType
                                )
                                .invoke(null, checksum) as Array<*>
                        } catch (ex: Throwable) {
                            throw ex.cause ?: ex
                        }
                        // Stores the new state array in the same static field that the cached
                        // branch reads, so a later failure inside the time window skips the
                        // computation.
                        val stateHolder = ReflectionHelper.resolveClass(
                            ExpandableListView.getPackedPositionGroup(0L) + 36,
                            TextUtils.getOffsetAfter("", 0).toChar(),
                            164 - View.MeasureSpec.getMode(0)
                        ) as Class<*>
                        val table = RequestCallbackIntegrity.fieldNameTable
                        stateHolder.getField(
                            RequestCallbackIntegrity.decodeFieldName((-table[33]).toByte(), table[14].toInt(), table[15])
                        ).set(null, state)
                        // Takes the current value from the same by-name clock method used in the
                        // freshness test. That value is then stored as the new timestamp.
                        val now: Long = try {
                            val clockClassName = arrayOfNulls<Any>(1)
                            RequestCallbackIntegrity.decodeName(
                                824201202 - Gravity.getAbsoluteGravity(0, 0),
                                96122398 - TextUtils.indexOf("", '0', 0),
                                TypedValue.complexToFraction(0, 0.0F, 0.0F).compareTo(0.0F).toByte(),
                                ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) - 45,
                                ((ViewConfiguration.getPressedStateDuration() shr 16) + 59).toShort(),
                                clockClassName
                            )
                            val clockClass = Class.forName(clockClassName[0] as String)
                            val clockMethodName = arrayOfNulls<Any>(1)
                            RequestCallbackIntegrity.decodeName(
                                (ViewConfiguration.getTouchSlop() shr 8) + 824201223,
                                96122403 - Color.argb(0, 0, 0, 0),
                                PointF.length(0.0F, 0.0F).compareTo(0.0F).toByte(),
                                TextUtils.lastIndexOf("", '0', 0, 0) - 52,
                                (-29 - TextUtils.getCapsMode("", 0, 0)).toShort(),
                                clockMethodName
                            )
                            clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                        } catch (ex: Exception) {
                            throw RuntimeException()
                        }
                        // Writing the timestamp after the state keeps both fields in step, so a
                        // later freshness test never pairs a new time with an old array.
                        val timestampHolder = ReflectionHelper.resolveClass(
                            SystemClock.currentThreadTimeMillis().compareTo(-1L) + 35,
                            View.resolveSizeAndState(0, 0, 0).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 164
                        ) as Class<*>
                        timestampHolder.getField(
                            RequestCallbackIntegrity.decodeFieldName(table[10], table[15].toInt(), table[15])
                        ).set(null, now)
                    }
                    // The state array is read by position: slots 0 and 1 hold int arrays whose
                    // first elements are compared, and slot 2 must be a String.
                    val expected = (state[1] as IntArray)[0]
                    val actual = (state[0] as IntArray)[0]
                    if (actual != expected) {
                        ArrayList<Any?>().add(state[2] as String)
                        val values = IntArray(actual)
                        val last = actual - 1
                        values[last] = 1
                        // Trace: actual * (actual - 1) is a product of two consecutive integers,
                        // so it is always even and the index is 0 - 1 = -1, which throws
                        // ArrayIndexOutOfBoundsException. For actual = 3, values has size 3 and 3
                        // * 2 % 2 - 1 = -1. A zero or negative actual fails one step earlier, at
                        // the array creation or the write to values[last].
                        Toast.makeText(null, values[actual * last % 2 - 1], 1).show()
                    }
                    // The original IOException is handed to the caller unchanged, on the main
                    // thread.
                    mainHandler.post { callback.onDownloadFailed(e) }
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // Status handling, parsing and closing the response all happen in
                    // manageResponseErrorCode.
                    manageResponseErrorCode(response, callback)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }

    }

    /**
     * For brand "acme", an empty shortCode gives base + "legal/requirements/acme", and shortCode
     * "x1" gives base + "legal/requirements/acme/x1". Both values are appended as they are.
     */
    fun getLegalRequirementsUrl(brand: String, shortCode: String): String {
        return if (shortCode.isEmpty()) {
            ("${UploadWorker.baseUrl()}${LEGAL_REQUIREMENTS_SERVICES_URL}$brand")
        } else {
            ("${UploadWorker.baseUrl()}${LEGAL_REQUIREMENTS_SERVICES_URL}$brand/$shortCode")
        }
    }

    /**
     * Maps the status code to exactly one callback. For 200, the body is parsed first, and an
     * empty list (which includes a parse failure, since the parser returns an empty list then) is
     * reported as onDownloadMissing rather than success. The posted lambdas capture only parsed
     * data or messages, so closing the response right after posting does not affect them.
     */
    private fun manageResponseErrorCode(response: Response, callback: LegalRequirementsManager.LoadLegalRequirementsCallback) {
        val statusCode = response.code
        when (statusCode) {
            200 -> {
                val requirements = parseLegalRequirementsResponse(response)
                if (requirements.isEmpty()) {
                    mainHandler.post { callback.onDownloadMissing() }
                } else {
                    mainHandler.post { callback.onDownloadSuccess(requirements) }
                }
            }
            404 -> mainHandler.post { callback.onDownloadMissing() }
            500 -> mainHandler.post { callback.onDownloadFailed(Throwable("500 - Internal Server error")) }
            else -> mainHandler.post {
                callback.onDownloadFailed(
                    Throwable("Unknown fail reason. http code:" + response.code)
                )
            }
        }
        closeResponse(response)
    }

    /**
     * Asks for the whole cached document set. It sends the stored ETag as If-None-Match so the
     * server can answer 304. When no ETag has been stored, the header value is "".
     */
    fun makeCachedLegalDocumentRequest(brand: String, callerClassName: String) {
        val rum = AnalyticsTracker.getInstance()
        val event = LegalRequirementEvent(callerClassName)
        if (AnalyticsTracker.isValid(event) && !AnalyticsTracker.doNotTrack()) {
            rum.dispatch(event)
        }

        val url = getCachedLegalDocumentsUrl(brand)
        val httpHeaders = HashMap(getHeaders())
        httpHeaders["If-None-Match"] = getCachedDocumentLegalUrlETag()

        val httpClient = HttpRequestClient(url, httpHeaders)

        // The map is passed as the request's extra parameters and carries only the android_version
        // entry.
        val eventListTypeToken = HashMap<String, String>()
        eventListTypeToken[ANDROID_VERSION_GET_PARAM] = "2.15.2+1"

        try {
            httpClient.execute(eventListTypeToken, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    showErrorLog(e)
                }

                @Throws(JsonProcessingException::class)
                override fun onResponse(call: Call, response: Response) {
                    manageCachedLegalDocumentResponse(response, cachedStoreManager)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }
    }

    /**
     * On 200, the store is cleared before anything is written, so entries missing from the new
     * response disappear. A body that fails to parse gives two empty lists, so the store ends up
     * empty while the new ETag is still saved.
     */
    @Throws(JsonProcessingException::class)
    fun manageCachedLegalDocumentResponse(response: Response, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        when (response.code) {
            200 -> {
                val documentsAndPdfLinks = parseCachedLegalDocumentResponse(response)
                cachedStoreManager.clear()
                storeCachedLegalDocumentLinks(documentsAndPdfLinks.first, cachedStoreManager)
                storeCachedLegalPdfLinks(documentsAndPdfLinks.second, cachedStoreManager)
                // Only the first etag header counts. When there is none, "" is stored, and the
                // next request sends an empty If-None-Match.
                val eTagList = response.headers("etag")
                val eTag = eTagList.firstOrNull() ?: ""
                storeCachedDocumentLegalUrlETag(eTag)
                // PDF downloads start only after the PDF links are in the store. Each PDF request
                // then looks up its own ETag under the name produced by generatePdfName.
                makePdfDocumentRequest(documentsAndPdfLinks.second, cachedStoreManager)
            }
            // A 304 means the saved documents and ETag stay as they are. It is only reported as a
            // message.
            304 -> {
                ErrorReporter.report("No data changes on the server")
            }
            404 -> {
                showErrorLog(Exception("404"))
            }
            500 -> {
                showErrorLog(Exception("500 - Internal Server error"))
            }
            else -> {
                showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
            }
        }
        closeResponse(response)
    }

    /**
     * Fetches the URL of the event-list legal document. Unlike the cached-documents request, it
     * sends no If-None-Match header, so the server always returns the full body.
     */
    fun makeEventListLegalDocumentRequest(brand: String) {
        val url = getEventListLegalDocumentsUrl(brand)
        val httpHeaders = getHeaders()

        val httpClient = HttpRequestClient(url, httpHeaders)

        val eventListTypeToken = HashMap<String, String>()
        eventListTypeToken[ANDROID_VERSION_GET_PARAM] = "2.15.2+1"

        try {
            httpClient.execute(eventListTypeToken, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    showErrorLog(e)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    manageEventListLegalDocumentResponse(response)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }
    }

    /**
     * Sends one independent request per PDF link. A PDF whose stored ETag equals NO_ETAG is
     * requested without a condition. Failures are only reported and do not stop the other
     * downloads.
     */
    fun makePdfDocumentRequest(cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        for (pdfLink in cachedLegalPdfLinks) {
            val pdfName = generatePdfName(pdfLink)
            val httpHeaders = HashMap(getHeaders())
            val eTag = getCachedPdfLegalUrlETag(cachedStoreManager, pdfName)
            if (eTag != NO_ETAG) {
                httpHeaders["If-None-Match"] = eTag
            }

            val httpClient = HttpRequestClient(pdfLink.pdfUrl, httpHeaders)
            try {
                httpClient.execute(null, object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        showErrorLog(e)
                    }

                    @Throws(IOException::class)
                    override fun onResponse(call: Call, response: Response) {
                        manageCachedPdfDocumentResponse(pdfLink, response, cachedStoreManager)
                    }
                })
            } catch (e: MalformedURLException) {
                showErrorLog(e)
            } catch (e: CharacterCodingException) {
                showErrorLog(e)
            }

        }
    }

    /**
     * Any status other than 200, including 304, closes the response and leaves the existing file
     * and ETag as they are. On 200, the file is written before the ETag, so a saved ETag always
     * has a download attempt behind it.
     */
    @Throws(IOException::class)
    fun manageCachedPdfDocumentResponse(pdfLink: CachedLegalPdfLink, response: Response, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        val pdfName = generatePdfName(pdfLink)
        if (response.code != 200) {
            closeResponse(response)
            return
        }
        savePdfFileOnCacheDir(pdfName, response)
        // When the response has no etag header, NO_ETAG is stored, so the next download of this
        // PDF sends no If-None-Match.
        if (response.header("etag") != null) storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, response.headers("etag")[0])
        else storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, NO_ETAG)
    }

    /**
     * Language "en" with URL ".../docs/terms.pdf" gives "en_terms.pdf". A URL ending in "/" gives
     * just "en_", because split then yields an empty last segment.
     */
    fun generatePdfName(pdfLink: CachedLegalPdfLink): String {
        return "${pdfLink.language}_${pdfLink.pdfUrl.split("/").last()}"
    }

    @Throws(IOException::class)
    fun savePdfFileOnCacheDir(pdfName: String, response: Response) {
        val inputStream: InputStream? = response.body?.byteStream()
        val file = File(getCacheDir(), pdfName)
        if (inputStream != null) copyInputStreamToFile(file, inputStream)
    }

    /**
     * Uses the external cache directory while external storage reports MEDIA_MOUNTED, and the
     * internal cache directory otherwise. The !! makes a null externalCacheDir throw instead of
     * falling back.
     */
    fun getCacheDir(): File {
        val context = MainApplication.currentInstance().applicationContext
        return if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) context.externalCacheDir!!
        else context.cacheDir
    }

    /**
     * PDF links are stored under the application's eventsSource() name, not under the brand passed
     * to the request.
     */
    @Throws(JsonProcessingException::class)
    fun storeCachedLegalPdfLinks(cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        cachedStoreManager.storePdfLinks(getBrandingName(), cachedLegalPdfLinks.toTypedArray())
    }

    fun getBrandingName(): String {
        return MainApplication.currentInstance().eventsSource()
    }

    @Throws(IOException::class)
    fun manageEventListLegalDocumentResponse(response: Response) {
        when (response.code) {
            200 -> {
                val eventListLegalDocumentUrl = parseEventListLegalDocumentResponse(response)
                storeEventListLegalDocumentLink(eventListLegalDocumentUrl)
            }
            404 -> {
                showErrorLog(Exception("404"))
            }
            500 -> {
                showErrorLog(Exception("500 - Internal Server error"))
            }
            else -> {
                showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
            }
        }
        closeResponse(response)
    }

    @Throws(IOException::class)
    fun parseEventListLegalDocumentResponse(response: Response): String {
        var eventListDocumentUrl = ""
        if (response.body != null) {
            val objectMapper = ObjectMapperFactory.getObjectMapper()
            val jsonNode = objectMapper.readValue(response.body!!.string(), JsonNode::class.java)
            if (jsonNode.get("url").isNull.not()) {
                eventListDocumentUrl = jsonNode.get("url").asText()
            }
        }
        return eventListDocumentUrl
    }

    /**
     * Each failure is reported and returns whatever lists were assigned before the error. If only
     * the PDF section fails, the HTML links parsed before it are kept, and the PDF list stays
     * empty.
     */
    fun parseCachedLegalDocumentResponse(response: Response): Pair<ArrayList<CachedLegalDocumentLink>, ArrayList<CachedLegalPdfLink>> {
        var cachedLegalDocumentLinks = ArrayList<CachedLegalDocumentLink>()
        var cachedLegalPdfLinks = ArrayList<CachedLegalPdfLink>()
        if (response.body != null) {
            try {
                val objectMapper = ObjectMapperFactory.getObjectMapper()
                val cachedLegalDocumentsContainer = objectMapper.readValue(response.body!!.bytes(), CachedLegalDocumentsContainer::class.java)
                cachedLegalDocumentLinks = parseCachedLegalDocumentLinks(cachedLegalDocumentsContainer.listOfLinks)
                cachedLegalPdfLinks = parseCachedLegalPdfLinks(cachedLegalDocumentsContainer.listOfPdf)
            } catch (e: Exception) {
                showErrorLog(e)
            }
        } else {
            val e = Exception("Legal Document response body is NULL!")
            showErrorLog(e)
        }
        return Pair(cachedLegalDocumentLinks, cachedLegalPdfLinks)
    }

    /**
     * Each top-level field is a language whose value maps document types to HTML. For example,
     * {"en": {"terms": "<p>..</p>"}} gives one CachedLegalDocumentLink("en",
     * [CachedLegalDocumentData("terms", "<p>..</p>")]). Entries keep the field order of the JSON
     * node.
     */
    fun parseCachedLegalDocumentLinks(listOfLinksJsonNode: JsonNode): ArrayList<CachedLegalDocumentLink> {
        val legalDocuments = ArrayList<CachedLegalDocumentLink>()
        var tempCachedLegalDocumentLink: CachedLegalDocumentLink
        val fieldsNames = listOfLinksJsonNode.fields()
        while (fieldsNames.hasNext()) {
            val field = fieldsNames.next()
            val documentLanguage: String = field.key
            val htmlDataTranslations: JsonNode = field.value
            val cachedLegalDocumentDataList = parseCachedLegalDocumentData(htmlDataTranslations)
            tempCachedLegalDocumentLink = CachedLegalDocumentLink(documentLanguage, cachedLegalDocumentDataList)
            legalDocuments.add(tempCachedLegalDocumentLink)
        }
        return legalDocuments
    }

    /**
     * Each value goes through asText(), so numbers and booleans become their text form. Jackson
     * returns "" for object and array nodes.
     */
    fun parseCachedLegalDocumentData(htmlDataTranslationsJsonNode: JsonNode): ArrayList<CachedLegalDocumentData> {
        val htmlDataTranslationsList = ArrayList<CachedLegalDocumentData>()
        var tempCachedLegalDocumentData: CachedLegalDocumentData
        val fieldsNames = htmlDataTranslationsJsonNode.fields()
        while (fieldsNames.hasNext()) {
            val field = fieldsNames.next()
            val type: String = field.key
            val document: String = field.value.asText()
            tempCachedLegalDocumentData = CachedLegalDocumentData(type, document)
            htmlDataTranslationsList.add(tempCachedLegalDocumentData)
        }
        return htmlDataTranslationsList
    }

    /**
     * A missing PDF section (null node) gives an empty list, so no PDF downloads are started.
     * Otherwise each field is read as language to PDF URL.
     */
    fun parseCachedLegalPdfLinks(listOfPdfJsonNode: JsonNode?): ArrayList<CachedLegalPdfLink> {
        if (listOfPdfJsonNode != null) {
            val pdfLinks = ArrayList<CachedLegalPdfLink>()
            var tempCachedLegalPdfLink: CachedLegalPdfLink
            val fieldsNames = listOfPdfJsonNode.fields()
            while (fieldsNames.hasNext()) {
                val field = fieldsNames.next()
                val language: String = field.key
                val pdfLink: String = field.value.asText()
                tempCachedLegalPdfLink = CachedLegalPdfLink(language, pdfLink)
                pdfLinks.add(tempCachedLegalPdfLink)
            }
            return pdfLinks
        } else {
            return ArrayList(0)
        }
    }

    /**
     * Each link goes to the store separately. Because the store was cleared just before, the
     * result contains only the links from this response.
     */
    @Throws(JsonProcessingException::class)
    fun storeCachedLegalDocumentLinks(cachedLegalDocumentLinks: ArrayList<CachedLegalDocumentLink>, cachedStoreManager: CachedLegalDocumentsStoreManager) {
        for (legalDocumentLink in cachedLegalDocumentLinks) {
            cachedStoreManager.storeHtmlDocument(legalDocumentLink)
        }
    }

    /**
     * Replaces any earlier URL. The edit extension applies the change asynchronously by default.
     */
    fun storeEventListLegalDocumentLink(eventListDocumentUrl: String) {
        sharedPreferences.edit {
            putString(LEGAL_EVENT_LIST_URL_PREF, eventListDocumentUrl)
        }
    }

    /**
     * Returns "" when no URL has been stored yet.
     */
    override fun getStoredEventListLegalDocumentLink(): String? {
        return sharedPreferences.getString(LEGAL_EVENT_LIST_URL_PREF, "")
    }

    fun storeCachedDocumentLegalUrlETag(etag: String) {
        sharedPreferences.edit {
            putString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, etag)
        }
    }

    /**
     * Both a missing key and a null stored value give "", which makeCachedLegalDocumentRequest
     * then sends as the If-None-Match value.
     */
    fun getCachedDocumentLegalUrlETag(): String {
        return sharedPreferences.getString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, "") ?: ""
    }

    /**
     * Stores the whole set and replaces the previous one instead of merging with it.
     */
    override fun storeAppLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>) {
        sharedPreferences.edit {
            putStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        }
    }

    /**
     * Returns a new HashSet copy, so callers can change the result without changing the set that
     * SharedPreferences handed out. A missing key gives an empty set.
     */
    override fun getAppLegalRequirementsAcceptedIds(): Set<String> {
        return HashSet(sharedPreferences.getStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null)
            ?: emptySet())
    }

    override fun storeEventLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>) {
        sharedPreferences.edit {
            putStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        }
    }

    /**
     * Reads the event-scoped IDs, which are kept apart from the app-wide IDs under
     * EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF.
     */
    override fun getEventLegalRequirementsAcceptedIds(): Set<String> {
        return HashSet(sharedPreferences.getStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null)
            ?: emptySet())
    }

    /**
     * Removes only the event-scoped accepted IDs. The app-wide set stays.
     */
    override fun clearEventLegalRequirementsAcceptedIds() {
        sharedPreferences.edit {
            remove(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF)
        }
    }

    /**
     * Per-PDF ETags are kept in the document store under the generated PDF name, not in
     * sharedPreferences.
     */
    fun storeCachedPdfLegalUrlETag(cachedStoreManager: CachedLegalDocumentsStoreManager, pdfName: String, eTag: String) {
        cachedStoreManager.storeETag(pdfName, eTag)
    }

    fun getCachedPdfLegalUrlETag(cachedStoreManager: CachedLegalDocumentsStoreManager, pdfName: String): String {
        return cachedStoreManager.getETag(pdfName)
    }

    /**
     * For brand "acme", gives base + "legal/documents/acme/cache-all".
     */
    fun getCachedLegalDocumentsUrl(brand: String): String {
        return ("${UploadWorker.baseUrl()}${CACHED_LEGAL_DOCUMENTS_SERVICE_URL}$brand/cache-all")
    }

    /**
     * For brand "acme", gives base + "legal/documents/acme/event-list".
     */
    fun getEventListLegalDocumentsUrl(brand: String): String {
        return ("${UploadWorker.baseUrl()}${CACHED_LEGAL_DOCUMENTS_SERVICE_URL}$brand/event-list")
    }

    /**
     * Builds a new map on each call, so callers can add If-None-Match without affecting other
     * requests.
     */
    fun getHeaders(): HashMap<String, String> {
        val lang = localeDefaultWithDashInsteadOfUnderscore
        val httpHeaders = HashMap<String, String>()
        httpHeaders["Accept-Language"] = lang
        httpHeaders["platform"] = PLATFORM_HEADER
        return httpHeaders
    }

    /**
     * Turns Locale.toString() into the dash form, for example en_US into "en-US". Every underscore
     * is replaced, including the ones before a variant or script part.
     */
    val localeDefaultWithDashInsteadOfUnderscore: String
        get() = Locale.getDefault().toString().replace('_', '-')

    /**
     * A null body makes the !! throw inside the try. That error, like any JSON error, is reported
     * and becomes an empty list, which manageResponseErrorCode treats as missing.
     */
    fun parseLegalRequirementsResponse(response: Response): ArrayList<LegalRequirement> {
        return try {
            val objectMapper = ObjectMapperFactory.getObjectMapper()
            val legalRequirements = objectMapper.readValue(response.body!!.string(), LegalRequirements::class.java)
            ArrayList(legalRequirements.legalRequirements)
        } catch (e: Exception) {
            showErrorLog(e)
            ArrayList()
        }

    }

    /**
     * Closes the body only if there is one. Closing a body that was already read is allowed.
     */
    fun closeResponse(response: Response) {
        if (response.body != null) {
            response.body!!.close()
        }
    }

    fun showErrorLog(e: Exception) {
        ErrorReporter.report(e)
    }

    companion object {

        /**
         * NO_ETAG is a marker stored for PDFs that came without an etag header.
         * makePdfDocumentRequest compares against it to leave out If-None-Match.
         */
        const val NO_ETAG = "no_etag"
        const val PLATFORM_HEADER = "android"
        private const val ENCRYPTED_SHARED_PREFERENCES = "legal_encrypted_shared_prefs"
        const val LEGAL_EVENT_LIST_URL_PREF = "lplevents_legal_event_list_url"
        const val CACHED_LEGAL_DOCUMENTS_ETAG_PREF = "lplevents_cached_legal_documents_etag"
        const val APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF = "lplevents_app_legal_requirements_accepted_ids"
        const val EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF = "lplevents_event_legal_requirements_accepted_ids"
        /**
         * These URL segments end with "/" because the brand is appended straight after them.
         */
        const val LEGAL_REQUIREMENTS_SERVICES_URL = "legal/requirements/"
        const val CACHED_LEGAL_DOCUMENTS_SERVICE_URL = "legal/documents/"
        /**
         * Query parameter name used by the cached-documents and event-list requests.
         */
        const val ANDROID_VERSION_GET_PARAM = "android_version"
    }
}

// Tables and string decoders used by the integrity check of the legal requirements request callback.
private object RequestCallbackIntegrity {
    /**
     * Every key and table entry passes through an XOR with this mask, narrowed to Int, Byte or
     * Short, before it is used as a number.
     */
    private const val XOR_MASK = -0x53821c054f3689d8L

    const val FIELD_TABLE_SEED = 199
    const val CLASS_TABLE_SEED = 228

    private val shortKeyTable: ShortArray? = null
    /**
     * Lookup tables used by decodeFieldName and decodeClassName. The callback also reads single
     * bytes from them by index as arguments for those decoders.
     */
    val fieldNameTable: ByteArray = byteArrayOf()
    val classNameTable: ByteArray = byteArrayOf()
    private val byteKeyTable: ByteArray = byteArrayOf()
    private val offsetKey = 2115421734
    private val charKey = 1250704490
    private val lengthKey = -1328974228

    // Builds a masked name from the key tables and stores it in out[0].
    fun decodeName(offset: Int, firstChar: Int, mask: Byte, lengthSeed: Int, shift: Short, out: Array<Any?>) {
        // The decoded length is lengthSeed plus the unmasked lengthKey. A result of -1 means the
        // length must be read from the key table, and fromTable records that choice.
        val state = DecoderState()
        val builder = StringBuilder()
        var length = lengthSeed + (lengthKey.toLong() xor XOR_MASK).toInt()
        val fromTable: Int
        if (length == -1) {
            fromTable = 1
        } else {
            fromTable = 0
        }
        if (fromTable != 0) {
            // Makes an unmasked copy only to test whether the byte table exists. The reads below
            // unmask each entry again from byteKeyTable itself.
            var table: ByteArray? = byteKeyTable
            if (table != null) {
                val size = table.size
                val decoded = ByteArray(size)
                for (index in 0 until size) {
                    decoded[index] = (table[index].toLong() xor XOR_MASK).toInt().toByte()
                }
                table = decoded
            }
            if (table != null) {
                // Reads the length from the table entry at offset plus the unmasked offsetKey,
                // then adds the unmasked lengthKey again, narrowed to the entry type.
                length = ((byteKeyTable[offset + (offsetKey.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK).toInt().toByte()
                        + (lengthKey.toLong() xor XOR_MASK).toInt()).toByte().toInt()
            } else {
                length = ((shortKeyTable!![offset + (offsetKey.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK).toInt().toShort()
                        + (lengthKey.toLong() xor XOR_MASK).toInt()).toShort().toInt()
            }
        }
        // A length of zero or less leaves the builder empty, so out[0] gets "".
        if (length > 0) {
            // The read position starts at the end of the range and moves backward, which is why
            // the loop below uses index--.
            state.index = offset + length - 2 + (offsetKey.toLong() xor XOR_MASK).toInt() + fromTable
            state.current = (firstChar + (charKey.toLong() xor XOR_MASK).toInt()).toChar()
            builder.append(state.current)
            state.previous = state.current
            var table: ByteArray? = byteKeyTable
            if (table != null) {
                val size = table.size
                val decoded = ByteArray(size)
                for (index in 0 until size) {
                    decoded[index] = (table[index].toLong() xor XOR_MASK).toInt().toByte()
                }
                table = decoded
            }
            val useBytes = if (table != null) 1 else 0
            state.count = 1
            while (state.count < length) {
                if (useBytes != 0) {
                    val value = (byteKeyTable[state.index--].toLong() xor XOR_MASK).toInt().toByte()
                    // Each character is the previous character plus ((entry + shift) XOR mask), so
                    // each one depends on all the characters before it.
                    state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                } else {
                    val value = (shortKeyTable!![state.index--].toLong() xor XOR_MASK).toInt().toShort()
                    state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                }
                builder.append(state.current)
                state.previous = state.current
                state.count++
            }
        }
        // The result goes through out[0] instead of a return value, matching the one-element
        // arrays the callers pass in.
        out[0] = builder.toString()
    }

    // Builds a field or method name from the field name table.
    fun decodeFieldName(length: Byte, start: Int, seed: Byte): String {
        // The read position starts at 64 - start * 3 and moves forward one entry per character.
        var position = 64 - start * 3
        val table = fieldNameTable
        // The output length is length * 3 + 28 bytes, so for length 2 the result has 34 bytes.
        val size = length * 3 + 28
        // The first byte is seed * 17 + 65. Each following byte is the previous value plus the
        // next table entry minus 1.
        var value = seed * 17 + 65
        val result = ByteArray(size)
        val last = size - 1
        var index: Int
        if (table == null) {
            position++
            index = 0
            value = value + last - 1
        } else {
            index = 0
        }
        while (true) {
            result[index] = value.toByte()
            if (index == last) {
                // Returns once the last index is written. The bytes become a String through the
                // deprecated hibyte constructor, with 0 as the high byte, so each byte maps to one
                // character.
                return java.lang.String(result, 0).toString()
            }
            index++
            val next = table[position]
            position++
            value = value + next - 1
        }
    }

    // Builds a class or method name from the class name table and stores it in out[0].
    fun decodeClassName(length: Short, start: Byte, position: Short, out: Array<Any?>) {
        val table = classNameTable
        // The first byte is start + 105. Each following byte is the previous value minus the next
        // table entry plus 2.
        var value = start + 105
        // The output length is length * 4 + 16, and reading starts at position * 15 + 4. For
        // length 3 and position 1, that gives 28 bytes read from index 19 onward.
        val size = length * 4 + 16
        var index = position * 15 + 4
        val result = ByteArray(size)
        var cursor = -1
        val last = size - 1
        if (table == null) {
            val distance = last - index
            index++
            cursor = -1
            value = distance + 2
        }
        while (true) {
            cursor++
            result[cursor] = value.toByte()
            if (cursor == last) {
                // Like decodeFieldName, this builds the String with the hibyte constructor and a
                // zero high byte, then stores it in out[0].
                out[0] = java.lang.String(result, 0).toString()
                return
            }
            val next = table[index]
            index++
            value = value - next + 2
        }
    }
}
