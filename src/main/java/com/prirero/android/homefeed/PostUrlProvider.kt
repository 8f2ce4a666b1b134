package com.prirero.android.homefeed

import kotlin.jvm.internal.Lambda
import app.OkHttpImageLoader as UrlBuilder
import o.HomeFeedState as UrlSource
import o.ServiceLocator as UrlOptions

internal class PostUrlProvider(
	private val strategies: UrlSource
) : Lambda<Any?>(0), Function0<Any?> {

	override fun invoke(): Any? = UrlBuilder.resolveUrl(
        strategies.userAvatarUrl,
        UrlOptions.repository(),
        false
    )
}
