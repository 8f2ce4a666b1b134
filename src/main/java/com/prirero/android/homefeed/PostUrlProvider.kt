/*
 * Returns, on each invoke, a URL that UrlBuilder builds from the source's path with default
 * options and false.
 */
package com.prirero.android.homefeed

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import shared.UrlBuilder
import shared.UrlOptions
import shared.UrlSource

internal class PostUrlProvider(
	private val strategies: UrlSource
) : Lambda<Any?>(0), Function0<Any?> {

	override fun invoke(): Any? = UrlBuilder.buildUrl(
        strategies.path,
        UrlOptions.defaults(),
        false
    )
}
