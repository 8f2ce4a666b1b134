package com.opentok.android

/* Stand-in for the OpenTok SDK (not served by any registry): a published stream and the
 * connection that publishes it, whether it carries audio and video, and its video type (camera
 * or screen share). Only the members the app calls. */
class Stream(
    val connection: Connection,
    private val audio: Boolean = true,
    private val video: Boolean = true,
    val streamVideoType: StreamVideoType = StreamVideoType.StreamVideoTypeCamera,
    val streamId: String = java.util.UUID.randomUUID().toString(),
) {
    enum class StreamVideoType { StreamVideoTypeCamera, StreamVideoTypeScreen }

    fun hasAudio(): Boolean = audio

    fun hasVideo(): Boolean = video
}
