// Stand-in for ExoPlayer's OkHttp extension (extension-okhttp, not served at 2.19.1): its Factory
// with the members the app calls. The HTTP source it makes is ExoPlayer's own DefaultHttpDataSource
// with the same user agent and request headers, not an OkHttp one.
package com.google.android.exoplayer2.ext.okhttp

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import okhttp3.Call

class OkHttpDataSource private constructor() {
    class Factory(@Suppress("UNUSED_PARAMETER") callFactory: Call.Factory) : HttpDataSource.Factory {
        private val delegate = DefaultHttpDataSource.Factory()

        fun setUserAgent(userAgent: String?): Factory = apply { delegate.setUserAgent(userAgent) }

        override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): Factory =
            apply { delegate.setDefaultRequestProperties(defaultRequestProperties) }

        override fun createDataSource(): HttpDataSource = delegate.createDataSource()
    }
}
