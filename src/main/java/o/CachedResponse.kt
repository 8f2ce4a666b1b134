/*
 * Captures a response's send and receive times, whether it had a handshake, and its headers,
 * either from a live OkHttp Response or by reading them back from lines. write emits the same
 * newline-terminated layout that the LineReader constructor parses: two timestamps, a 0/1
 * handshake flag, a header count, then one "name: value" line per header.
 */
package o

import java.io.IOException
import kotlin.LazyThreadSafetyMode
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

class CachedResponse {
  internal val sentRequestAtMillis: Long
  internal val receivedResponseAtMillis: Long
  val headers: Headers
  internal val hasHandshake: Boolean
  /**
   * This is lazy without locking, so it assumes the first access happens on a single thread.
   */
  internal val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) { CacheControl.parse(headers) }
  val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) { headers["Content-Type"]?.toMediaTypeOrNull() }

  constructor(response: Response) {
    sentRequestAtMillis = response.sentRequestAtMillis
    receivedResponseAtMillis = response.receivedResponseAtMillis
    hasHandshake = response.handshake != null
    headers = response.headers
  }

  constructor(source: LineReader) {
    sentRequestAtMillis = source.readLine().toLong()
    receivedResponseAtMillis = source.readLine().toLong()
    // Any count above zero means a handshake, though write only ever emits 1 or 0.
    hasHandshake = source.readLine().toInt() > 0
    val headers = Headers.Builder().apply {
      val headerCount = source.readLine().toInt()
      for (i in 0 until headerCount) {
        HeaderLines.addLenient(this, source.readLine())
      }
    }
    this.headers = headers.build()
  }

  @Throws(IOException::class)
  fun write(sink: DataSink) {
    // Byte 10 is the newline that ends each line.
    sink.writeDecimal(sentRequestAtMillis).write(10)
    sink.writeDecimal(receivedResponseAtMillis).write(10)
    sink.writeDecimal(if (hasHandshake) 1L else 0L).write(10)
    sink.writeDecimal(this.headers.size.toLong()).write(10)
    for (i in 0 until this.headers.size) {
      sink.write(this.headers.name(i))
          .write(": ")
          .write(this.headers.value(i))
          .write(10)
    }
  }
}
