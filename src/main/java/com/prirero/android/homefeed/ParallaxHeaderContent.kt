/*
 * Draws a full-width header image, loaded from a URL with Coil, whose height follows the image's
 * aspect ratio once it has loaded. The URL is first resolved with a cache key. The request and a
 * shared image loader feed a painter, and the painter's load state drives a derived maximum height
 * that bounds the Image.
 */
package com.prirero.android.homefeed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import common.ImageKeyCreator
import common.ImageRequestLogger
import common.UrlResolver
import kotlin.math.max
import kotlin.math.min

private class ParallaxHeaderContent(private val url: String) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        val resolvedUrl = UrlResolver.resolve(
            url,
            ImageKeyCreator.cacheKey(),
            false
        )

        val context = LocalContext.current
        // WRITE_ONLY saves downloads to the disk cache but does not read them back for this
        // request; the resolved URL doubles as the disk cache key.
        val request = ImageRequest.Builder(context)
            .diskCachePolicy(CachePolicy.WRITE_ONLY)
            .data(resolvedUrl)
            .diskCacheKey(resolvedUrl)
            .listener(ImageRequestLogger)
            .scale(Scale.FIT)
            .build()
        val painter = rememberAsyncImagePainter(
            model = request,
            imageLoader = ImageKeyCreator.imageLoader()
        )
        val screenWidthDp = LocalConfiguration.current.screenWidthDp
        // Height follows the loaded image's ratio, clamped between 45 and a fraction of the screen width.
        val maxHeight by derivedStateOf {
            // Until loading succeeds, maxHeight stays null and the header is held at 45 dp.
            val success = painter.state as? AsyncImagePainter.State.Success ?: return@derivedStateOf null
            // Ratio is width over height, so an 800 by 400 image gives 2.
            val ratio = success.painter.intrinsicSize.width / success.painter.intrinsicSize.height
            val configHeight = screenWidthDp.toFloat()
            // On a 400 dp wide screen the cap is 400 / 2.15 ≈ 186, so ratio 2 gives 200, held to 186;
            // ratio 4 gives 100.
            max(45f, min(configHeight / ratio, configHeight / 2.15f))
        }
        // Crop fills the clamped box and trims whatever the height cap cuts off.
        Image(painter, null, Modifier.fillMaxWidth().heightIn(
            45.dp,
            (maxHeight?.toInt() ?: 45).dp
        ), contentScale = ContentScale.Crop)
    }
}
