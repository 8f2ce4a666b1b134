/*
 * Cache key for a resource named by a URL or URL string plus request headers. Each reader falls
 * back to the URL object's string form when no string was given, so a key built from a URL equals
 * one built from the same text. The encoded form, digest bytes and hash are computed lazily and
 * cached.
 */
package o

import android.net.Uri
import android.text.TextUtils
import java.net.URL
import java.security.MessageDigest

/**
 * Encapsulates a url and a [RequestHeaders].
 */
open class UrlCacheKey : CacheKey {

    /**
     * Exactly one of urlValue and urlString is non-null, depending on which constructor ran.
     */
    private val urlValue: URL?

    @JvmField
    val navigator: RequestHeaders

    private val urlString: String?

    private var cachedString: String? = null
    @JvmField
    var url: URL? = null
    private var cachedHash: Int = 0

    @Volatile
    private var cachedBytes: ByteArray? = null

    constructor(url: URL) : this(url, RequestHeaders.DEFAULT)

    constructor(url: String) : this(url, RequestHeaders.DEFAULT)

    private constructor(url: String, navigator: RequestHeaders) {
        urlValue = null
        // Rejects both null and empty strings with IllegalArgumentException.
        require(!TextUtils.isEmpty(url)) { "Must not be null or empty" }
        urlString = url
        this.navigator = navigator
            ?: throw NullPointerException("Argument must not be null")
    }

    private constructor(url: URL, navigator: RequestHeaders) {
        urlValue = url
        urlString = null
        this.navigator = navigator
            ?: throw NullPointerException("Argument must not be null")
    }

    /**
     * Returns the url in encoded form.
     *
     * @see Uri.encode
     */
    fun encodedUrl(): String? {
        if (TextUtils.isEmpty(cachedString)) {
            var toEncode: String? = urlString
            if (TextUtils.isEmpty(urlString)) {
                if (urlValue == null) {
                    throw NullPointerException("Argument must not be null")
                }
                toEncode = urlValue.toString()
            }
            cachedString = Uri.encode(toEncode, "")
        }
        return cachedString
    }

    private fun rawUrl(): String {
        if (urlString == null) {
            if (urlValue == null) throw NullPointerException("Argument must not be null")
            return urlValue.toString()
        }
        return urlString
    }

    override fun toString(): String {
        return rawUrl()
    }

    final override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        if (cachedBytes == null) {
            // Computed once and reused on every digest update; the field is volatile so other
            // threads see the stored array.
            cachedBytes = rawUrl().toByteArray(CacheKey.CHARSET)
        }
        messageDigest.update(cachedBytes)
    }

    override fun equals(other: Any?): Boolean {
        if (other is UrlCacheKey) {
            val key = other as UrlCacheKey?
            var a = urlString
            if (urlString == null) {
                if (urlValue == null) {
                    throw NullPointerException("Argument must not be null")
                }
                a = urlValue.toString()
            }
            var b = key!!.urlString
            if (key.urlString == null) {
                if (key.urlValue == null) {
                    throw NullPointerException("Argument must not be null")
                }
                b = key.urlValue.toString()
            }
            // Compares raw URL text rather than URL objects, plus the headers.
            return a == b && navigator == key.navigator
        }
        return false
    }

    override fun hashCode(): Int {
        if (cachedHash == 0) {
            // With URL hash h and headers hash k the result is 31*h + k; a result of exactly zero
            // is recomputed on each call.
            cachedHash = rawUrl().hashCode()
            cachedHash = 31 * cachedHash + navigator.hashCode()
        }
        return cachedHash
    }
}
