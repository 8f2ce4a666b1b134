/*
 * Wraps an ExoPlayer that plays DASH, HLS or progressive media fetched through an OkHttp client,
 * and forwards player events to a set of VideoPlayerListener objects. play picks a media source
 * from the URL and rebuilds the player if it was released. It also restarts a coroutine that sends
 * playback statistics to the listeners and repeats every 30 seconds while playing. release stops
 * that reporting and frees the player, and the next play call then builds a new one.
 */
package core

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsManifest
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.util.DebugTextViewHelper
import com.google.android.exoplayer2.util.Util
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class VideoPlayerController
constructor(
    private val context: Context,
    private val scope: CoroutineScope?,
    okHttpClient: OkHttpClient
) {

    companion object {
        @JvmStatic
        fun isSupportedMedia(url: String?): Boolean {
            if (url == null) {
                return false
            }
            val path = Uri.parse(url).path
            return path != null && (path.endsWith(".mpd") || path.endsWith(".m3u8") || path.endsWith(".mp4"))
        }
    }

    private var debugHelper: DebugTextViewHelper? = null
    private var job: Job? = null
    var currentUrl: String? = null
    // Built during construction; its forwarding listener reads listeners only when events fire, so
    // the later declaration is initialised by then.
    var player = createPlayer(context)
    private val httpFactory: OkHttpDataSource.Factory
    private val dataSourceFactory: DefaultDataSource.Factory
    val listeners = mutableSetOf<VideoPlayerListener>()

    init {
        val userAgent = Util.getUserAgent(context, "PrireRo")
        // Kept as a field because play sets per-call request headers on it; dataSourceFactory
        // wraps it so that http(s) reads go through OkHttp while other schemes use
        // DefaultDataSource's own sources.
        httpFactory = OkHttpDataSource.Factory(okHttpClient)
            .setUserAgent(userAgent)
        dataSourceFactory = DefaultDataSource.Factory(context, httpFactory)
    }

    // True between release and the next play, which then rebuilds the player even when the URL is
    // unchanged.
    private var playerReleased = false

    var finished = false

    /** The media session controller a screen attached to this playback, if any. */
    var mediaController: android.media.session.MediaController? = null

    /** Whether the player view shows this app's own controls instead of the default ones. */
    var customControls = false

    fun usesCustomControls(): Boolean = customControls

    /** Whether a listener (a screen or a view showing it) still uses the player. */
    fun isInUse(): Boolean = listeners.isNotEmpty()

    /** Plays [url] from the start or where it is. */
    fun load(url: String) = play(url)

    // Mutes by volume rather than pausing, so the position keeps advancing; listeners are told
    // even when the state did not change.
    fun setMuted(muted: Boolean) {
        player.volume = if (muted) {
            0f
        } else {
            1f
        }

        listeners.forEach { listener ->
            listener.onMutedStateChanged(muted)
        }
    }

    fun setRepeatOne(enabled: Boolean) {
        player.repeatMode = if (enabled) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }


    // Each new player gets a PlayerListener plus an inline listener that forwards loading,
    // first-frame and text-track changes to the current listeners; play calls this again after
    // release, so forwarding carries over to the rebuilt player.
    private fun createPlayer(context: Context): ExoPlayer {
        return ExoPlayer.Builder(context).build().also {
            it.addListener(PlayerListener(it))
            it.addListener(object : Player.Listener {
                override fun onIsLoadingChanged(isLoading: Boolean) = listeners.forEach { l -> l.onLoadingChanged(isLoading) }

                override fun onRenderedFirstFrame() = listeners.forEach { l -> l.onRenderedFirstFrame() }

                // The media's text tracks, each known by its label (or language) and group hash.
                override fun onTracksChanged(tracks: Tracks) {
                    val subtitles = tracks.groups.filter { group -> group.type == C.TRACK_TYPE_TEXT }.map { group ->
                        val format = group.getTrackFormat(0)
                        VideoTrack(format.label ?: format.language ?: "", group.mediaTrackGroup.hashCode())
                    }
                    // Each listener receives its own mutable copy, so a change one listener makes
                    // to its list does not reach the others.
                    listeners.forEach { l -> l.onSubtitlesTracksInfoChanged(subtitles.toMutableList()) }
                }
            })
        }
    }


    // Every call starts a new statistics session: a new session id, an immediate report and a
    // cleared pending count. Media is loaded only for a new URL or a released player; otherwise
    // the current item seeks to startMs if one is given and resumes. Headers are applied only when
    // media is loaded, and null passes an empty map.
    fun play(url: String, startMs: Long? = null, headers: Map<String, String>? = null) {
        sessionId.set(UUID.randomUUID().toString())
        restartReporting(true)
        pendingEvents.set(0)

        if (url != currentUrl || playerReleased) {
            // A released player cannot be reused, so a new one is built first.
            if (playerReleased) {
                player = createPlayer(context)
                playerReleased = false
            }

            currentUrl = url
            val uri = Uri.parse(url)

            httpFactory.setDefaultRequestProperties(headers ?: emptyMap())

            // The type is inferred from the URI's extension: '.mpd' gives DASH, '.m3u8' gives HLS
            // and '.mp4' falls to TYPE_OTHER and plays progressively; any other inferred type
            // throws.
            val mediaSource = when (val type = Util.inferContentType(uri, null)) {
                C.TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory).createMediaSource(
                    MediaItem.fromUri(uri)
                )
                C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(
                    MediaItem.fromUri(uri)
                )
                C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                    MediaItem.fromUri(uri)
                )
                else -> {
                    throw IllegalStateException("Unsupported type: $type")
                }
            }

            // playWhenReady and the seek are set before prepare, so loading starts at startMs and
            // playback begins once enough is buffered.
            player.playWhenReady = true
            player.setMediaSource(mediaSource)
            startMs?.let {
                player.seekTo(it)
            }
            player.prepare()


        } else {
            startMs?.let {
                player.seekTo(it)
            }
            player.playWhenReady = true
        }
    }

    // Tracks are identified by the hash code of their media track group.
    fun selectTrack(name: VideoTrack) {
        // If no current group matches the hash, nothing changes. Otherwise the override selects
        // that group's first track and replaces any earlier override of the same track type.
        val currentTrack = player.currentTracks.groups.firstOrNull { group ->
            name.trackGroupHash == group.mediaTrackGroup.hashCode()
        }

        if (null != currentTrack) {
            player.trackSelectionParameters =
                player.trackSelectionParameters.buildUpon().setOverrideForType(
                    TrackSelectionOverride(
                        currentTrack.mediaTrackGroup, 0
                    )
                )
                    .build()
        }
    }

    fun pause() {
        player.playWhenReady = false
    }

    fun resume() {
        player.playWhenReady = true
    }


    fun isLive(): Boolean {
        // Also counts dynamic items, such as a stream whose window is still growing, and not only
        // those the player marks as live.
        return player.isCurrentMediaItemLive || player.isCurrentMediaItemDynamic
    }

    fun reset() {
        // Besides releasing, forgets the URL, so currentUrl reads null until the next play.
        currentUrl = null
        release()
    }

    // The player field keeps the released instance, so methods other than play act on it until
    // play rebuilds it.
    fun release() {
        job?.cancel()
        finished = false
        playerReleased = true
        debugHelper?.stop()
        debugHelper = null
        player.release()
    }


    // Counts events since the last report; each report reads and zeroes it with getAndSet, and
    // play clears it.
    private val pendingEvents = AtomicInteger(0)
    // Identifies one playback session in the statistics; play and resetSession replace it.
    private val sessionId = AtomicReference(UUID.randomUUID().toString())

    // Sends playback statistics to the listeners and reschedules itself every 30 seconds while playing.
    private fun restartReporting(immediate: Boolean) {
        job?.cancel()

        // Without a scope nothing is launched and no statistics are sent. When this is called at
        // the end of a running loop, the cancel above hits that coroutine as it finishes.
        job = scope?.launch {
            if (!immediate) {
                delay(30_000)
            }

            // If a check finds the player not playing (paused, buffering or ended), no new loop is
            // scheduled, and reporting stays stopped until play or resetSession starts it again.
            if (player.isPlaying) {

                player.videoFormat?.let { videoFormat ->
                    val mimeType = videoFormat.containerMimeType ?: hlsMimeType(player.currentManifest)
                    val baseUri = hlsBaseUri(player.currentManifest) ?: ""
                    // The name is the media playlist file name up to its first dot: base URI
                    // '.../720p/index.m3u8' gives 'index'; when the base URI has no path segment,
                    // the format id is used.
                    val id = Uri.parse(baseUri).lastPathSegment?.split(".")?.firstOrNull() ?: videoFormat.id
                    // Video and audio codecs are joined with a comma, for example
                    // 'avc1.64001f,mp4a.40.2'; without an audio format only the video codec string
                    // is used.
                    val codec = videoFormat.codecs.let { codec ->
                        player.audioFormat?.let {
                            "$codec,${it.codecs}"
                        } ?: codec
                    }
                    val bitrate = videoFormat.bitrate
                    val resolution = "${videoFormat.width}x${videoFormat.height}"

                    val pending = pendingEvents.getAndSet(0)

                    listeners.forEach { listener ->
                        listener.sendStatistics(
                            sessionId = sessionId.get(),
                            name = id,
                            url = currentUrl,
                            mimeType = mimeType,
                            codec = codec,
                            resolution = resolution,
                            bitrate = bitrate,
                            count = pending,
                            from = player.currentPosition / 1000,
                            messageId = baseUri
                        )
                    }
                }

                // Scheduled even when no video format was available, so the next check comes 30
                // seconds later.
                restartReporting(false)
            }
        }
    }

    private fun hlsMimeType(manifest: Any?): String? {
        // Null for a non-HLS manifest, or when no variant URL equals the media playlist's base
        // URI.
        val mime = (manifest as? HlsManifest)?.let { hlsManifest ->
            val baseUri = hlsManifest.mediaPlaylist.baseUri
            val uri = Uri.parse(baseUri)
            val variant =
                hlsManifest.multivariantPlaylist.variants.find { uri == it.url }
            variant?.format?.containerMimeType
        }
        return mime
    }

    private fun hlsBaseUri(manifest: Any?): String? {
        return (manifest as? HlsManifest)?.mediaPlaylist.let { it?.baseUri }
    }

    // Starts a new statistics session with an immediate report, like play but without changing the
    // pending count or the media.
    private fun resetSession() {
        sessionId.set(UUID.randomUUID().toString())
        restartReporting(true)
    }

}
