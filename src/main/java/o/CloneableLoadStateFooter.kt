/*
 * Extends Glide's RequestOptions with a typed apply and clone, and nests an OkHttp-based
 * DataFetcher for image URLs. UrlFetcher.loadData parses the URL, builds a request and enqueues it
 * asynchronously. UrlCallback then reports either a byte stream or a failure to Glide's callback.
 * The callback stores the response body on the fetcher, so cleanup can close it after Glide has
 * read the stream.
 */
package o

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class CloneableLoadStateFooter : RequestOptions(), Cloneable {
    fun withHeader(header: BaseRequestOptions<*>?): CloneableLoadStateFooter {
        // A null header throws at `!!`. The cast relies on apply returning this same instance.
        return apply(header!!) as CloneableLoadStateFooter
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): RequestOptions {
        return super<RequestOptions>.clone() as CloneableLoadStateFooter
    }

    class UrlFetcher(private val client: Call.Factory, private val url: String) :
        DataFetcher<InputStream> {
        /**
         * Volatile because cancel can run on a different thread from the one that set the call in
         * loadData.
         */
        @Volatile
        private var call: Call? = null
        private var stream: InputStream? = null
        /**
         * Set by UrlCallback.onResponse, so cleanup closes the body whose stream was handed to
         * Glide.
         */
        internal var responseBody: ResponseBody? = null
        override fun cleanup() {
            stream?.close()
            responseBody?.close()
        }

        override fun cancel() {
            call?.cancel()
        }

        override fun getDataClass(): Class<InputStream> {
            return InputStream::class.java
        }

        override fun getDataSource(): DataSource {
            return DataSource.REMOTE
        }

        override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
            var url: URL? = null
            try {
                // On a malformed URL, url stays null, the failure is reported once, and no request
                // is made.
                url = URL(this.url)
            } catch (e: MalformedURLException) {
                ErrorLogger.logFailure(e)
                callback.onLoadFailed(MalformedURLException("Following url: ${this.url} is malformed"))
            }
            if (url != null) {
                val request: Request = Request.Builder().url(url).build()
                call = client.newCall(request)
                // enqueue returns at once. The result arrives later on OkHttp's thread through
                // UrlCallback.
                call?.enqueue(UrlCallback(callback, this))
            }
        }

        class UrlCallback internal constructor(
            private val callback: DataFetcher.DataCallback<in InputStream>,
            private val fetcher: UrlFetcher
        ) : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onLoadFailed(e)
            }

            override fun onResponse(call: Call, response: Response) {
                fetcher.responseBody = response.body
                // There are three outcomes: a successful response with a body delivers its stream;
                // any other unsuccessful status fails with its message and code; a successful
                // response with a null body fails as a 404.
                if (response.isSuccessful && fetcher.responseBody != null) {
                    // The stream stays open after this call until cleanup closes the response
                    // body.
                    callback.onDataReady(fetcher.responseBody!!.byteStream())
                } else if (!response.isSuccessful) {
                    callback.onLoadFailed(
                        HttpException(
                            response.message,
                            response.code
                        )
                    )
                } else {
                    callback.onLoadFailed(HttpException("respondBody is null", 404))
                }
            }
        }
    }
}
