/*
 * The view model drives a web page screen from a navigation document. On construction it sets
 * whether writing is allowed from the document's breakout id, and it adds a default item when
 * auto-join is set for the current event. loop may wait first, then renders the document's URL and
 * headers with RenderValues and publishes the result through renderer. allowRedirect sorts
 * navigation targets, and the inner listener turns on writing and auto-join when a signal carries
 * a breakout id. A nested class wraps a disk cache with per-key write locks, and Factory builds
 * the view model from ServiceLocator services.
 */
package o

import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import java.io.File
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class WebViewViewModel(
    private val eventHolder: EventHolder,
    val signalHandler: SignalHandler,
    private val monitors: VitalMonitors = ServiceLocator.vitalMonitors,
    private val stopAction: StopAction = DefaultStopAction,
    savedStateHandle: `TextInputServiceAndroid$onImeActionPerformed$1`,
) : NavDocViewModel<WebViewNavDoc>(savedStateHandle) {
    /**
     * State holders with initial values: read() returns the current value, and
     * RemoteActionCompatParcelizer(value) replaces it.
     */
    val renderer = AudioAttributesImplApi26Parcelizer.read<PageState>(PageState.Loading, null)
    val items = AudioAttributesImplApi26Parcelizer.read<List<PageItem>>(emptyList(), null)
    val writeAllowed = AudioAttributesImplApi26Parcelizer.read(false, null)
    /**
     * Set only by the inner listener when a signal carries a breakout id.
     */
    var breakoutId: String? = null
        private set
    var job: Job? = null
    var listener: SignalHandler.Listener? = null

    init {
        // This must run before isAutoJoinEnabled, which returns false while writeAllowed is false;
        // it is true only for a non-empty videoBreakoutId.
        writeAllowed.RemoteActionCompatParcelizer(navDoc!!.videoBreakoutId.isNullOrEmpty().not())
        if (isAutoJoinEnabled()) {
            // Appends to the current list, so each call adds one more PageItem.DEFAULT.
            items.RemoteActionCompatParcelizer(items.read() + PageItem.DEFAULT)
        }
    }

    // Internal links and allowed redirects return true; other http links that are not media go to [callback].
    fun allowRedirect(url: Uri, callback: (Uri) -> Unit): Boolean {
        val host = url.authority.orEmpty()
        val scheme = url.scheme.orEmpty()

        // For example, any scheme starting with "cbl" or any URL containing "callback=" is kept
        // before the other checks run.
        if (host.contains("prirero") || scheme.startsWith("cbl") || url.toString().contains("callback=")) {
            return true
        } else if (scheme.startsWith("http") && navDoc!!.webviewRedirectAllowed) {
            return true
        }

        if (scheme.startsWith("http")) {
            // Matches any content type whose text contains image, video or audio, such as
            // "image/jpeg".
            val extractTer = "image|video|audio".toRegex()
            val guessed = extractTer.containsMatchIn(URLConnection.guessContentTypeFromName(url.toString()) ?: "")
            // Only when the name-based guess fails does it open a connection on the caller's
            // thread to read the server's Content-Type; any exception, a null type included,
            // counts as not media.
            val bit = guessed || runCatching {
                val type = URL(url.toString()).openConnection().contentType
                extractTer.containsMatchIn(type)
            }.getOrDefault(false)
            // Media links are neither kept nor passed on, and the method still returns false.
            if (bit.not()) {
                callback(url)
            }
        }
        return false
    }

    fun renderPage(): PageState.RenderedPage {
        val rander = RenderValues()
        val url = Uri.parse(navDoc!!.url.transform(rander)).buildUpon()
            .appendQueryParameter("cbl", "false")
            .toString()
        val requestHeaders = navDoc!!.requestHeaders
        // Keys and values share one RenderValues instance; values go through toString first, and
        // the map is sized to the header count.
        val header = HashMap<String, String>(requestHeaders.size)
        for ((key, value) in requestHeaders) {
            header[key.transform(rander)] = value.toString().transform(rander)
        }
        val renderedPage = PageState.RenderedPage(navDoc!!, url, header)
        return renderedPage
    }

    fun isAutoJoinEnabled(): Boolean {
        if (eventHolder.hasEvent() && writeAllowed.read()) {
            val key = videoCallKey()
            // The key is "<fp_type>-video-call", so fp_type "chat" gives "chat-video-call"; a
            // missing map or a non-boolean "auto-join" yields false.
            val map = eventHolder.event.eventSettings[key] as? Map<*, *>
            return (map ?: emptyMap<Any, Any>()).get("auto-join") as? Boolean ?: false
        }
        return false
    }

    private fun videoCallKey(): String? {
        val type = navDoc!!.pageParams["fp_type"]
        return (type as? String)?.let { String.format("%s-video-call", it) }
    }

    fun removeItem(id: Long) {
        // Drops every item with that id, not just the first.
        items.RemoteActionCompatParcelizer(items.read().filter { it.id != id })
    }

    suspend fun loop() {
        // Waits only when both conditions hold, for the time the monitors give.
        if (shouldDelay && stopAction.isEnabled()) {
            delay(monitors.delayMillis())
        }
        // Every call renders the page again and publishes it.
        renderer.RemoteActionCompatParcelizer(renderPage())
    }

    inner class AnApiError(channel: String, name: String) : SignalHandler.Listener(channel, name) {
        @Override
        override fun onSignalReceived(event: Map<String, Any>) {
            super.onSignalReceived(event)
            // Signals without a string video_breakout_id change nothing beyond the superclass
            // handling.
            val breakoutId = event["video_breakout_id"] as? String ?: return
            this@WebViewViewModel.breakoutId = breakoutId
            // Set before isAutoJoinEnabled, which would otherwise return false.
            writeAllowed.RemoteActionCompatParcelizer(true)

            if (isAutoJoinEnabled()) {
                items.RemoteActionCompatParcelizer(items.read() + PageItem.DEFAULT)
            }
        }
    }

    // Disk cache that opens its LRU cache lazily and locks writes per key.
    class RemoteActionCompatParcelizer : createDestination {
        /**
         * Stays null until AudioAttributesCompatParcelizer() first opens the cache with the
         * directory and the size in read.
         */
        private var RemoteActionCompatParcelizer: isLoadInBackgroundCanceled? = null
        private lateinit var AudioAttributesCompatParcelizer: onLaunchSingleTop
        private lateinit var IconCompatParcelizer: File
        private var read: Long = 0
        private lateinit var write: AbstractListDetailFragment

        private constructor()

        @java.lang.Deprecated
        constructor(directory: File, maxSize: Long) {
            AudioAttributesCompatParcelizer = onLaunchSingleTop()
            IconCompatParcelizer = directory
            read = maxSize
            write = AbstractListDetailFragment()
        }

        @Synchronized
        @Throws(IOException::class)
        private fun AudioAttributesCompatParcelizer(): isLoadInBackgroundCanceled {
            // Synchronized, so concurrent callers open the cache only once.
            var cache = RemoteActionCompatParcelizer
            if (cache == null) {
                cache = isLoadInBackgroundCanceled.IconCompatParcelizer(IconCompatParcelizer, read)
                RemoteActionCompatParcelizer = cache
            }
            return cache
        }

        override fun write(load: onForceLoad): File? {
            val safeKey = write.AudioAttributesCompatParcelizer(load)
            try {
                val value = AudioAttributesCompatParcelizer().read(safeKey)
                if (value != null) {
                    // A hit returns the entry's first file; a miss or an IOException returns null.
                    return value.RemoteActionCompatParcelizer[0]
                }
            } catch (e: IOException) {
                Log.isLoggable("DiskLruCacheWrapper", 5)
            }
            return null
        }

        override fun AudioAttributesCompatParcelizer(load: onForceLoad, writer: createDestination.write) {
            val safeKey = write.AudioAttributesCompatParcelizer(load)
            val locker = AudioAttributesCompatParcelizer
            // The per-key entry is looked up or created, and its count raised, under locker's
            // monitor, so writers for the same key share one entry.
            val entry = synchronized(locker) {
                var lock = locker.IconCompatParcelizer.get(safeKey)
                if (lock == null) {
                    lock = locker.write.read()
                    locker.IconCompatParcelizer.put(safeKey, lock)
                }
                lock.IconCompatParcelizer++
                lock
            }
            // The key lock is taken outside the monitor, so writers for other keys are not held
            // up.
            entry.AudioAttributesCompatParcelizer.lock()
            try {
                val cache = AudioAttributesCompatParcelizer()
                // An existing entry is left as it is and the writer is not called.
                if (cache.read(safeKey) == null) {
                    val editor = cache.RemoteActionCompatParcelizer(safeKey)
                        ?: throw IllegalStateException("Had two simultaneous puts for: $safeKey")
                    try {
                        // Finished with true only when the writer reports success; editor.write
                        // records this, so the catch and the tail do not finish it again with
                        // false.
                        if (writer.write(editor.RemoteActionCompatParcelizer())) {
                            isLoadInBackgroundCanceled.write(cache, editor, true)
                            editor.write = true
                        }
                    } catch (e: Throwable) {
                        if (!editor.write) {
                            try {
                                isLoadInBackgroundCanceled.write(cache, editor, false)
                            } catch (ignored: IOException) {
                            }
                        }
                        throw e
                    }
                    if (!editor.write) {
                        isLoadInBackgroundCanceled.write(cache, editor, false)
                    }
                }
            } catch (e: IOException) {
            } finally {
                // Runs on every exit, the swallowed IOException included, and pairs with the entry
                // taken above.
                AudioAttributesCompatParcelizer.read(safeKey)
            }
        }
    }

    class Factory(
        owner: setNestedScrollingEnabled,
        defaultArgs: Bundle?,
    ) : `SaversKt$TextUnitSaver$1`(owner, defaultArgs) {
        override fun <T : setModifier> AudioAttributesCompatParcelizer(
            key: String,
            modelClass: Class<T>,
            handle: `TextInputServiceAndroid$onImeActionPerformed$1`,
        ): T {
            // Ignores key and modelClass and always builds a WebViewViewModel cast to T.
            return WebViewViewModel(
                eventHolder = ServiceLocator.eventHolderOf(),
                signalHandler = ServiceLocator.signalHandlerOf(),
                monitors = ServiceLocator.vitalMonitors,
                stopAction = DefaultStopAction,
                savedStateHandle = handle,
            ) as T
        }
    }
}
