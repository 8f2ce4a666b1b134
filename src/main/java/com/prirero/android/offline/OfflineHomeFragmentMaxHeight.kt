package com.prirero.android.offline

import kotlin.math.max
import kotlin.math.min
import lib.PackedSize
import lib.RemoteImage
import lib.ValueHolder

/**
 * Gives a height for the image using its loaded size and the width held in appBarConfiguration, or
 * null until the image has loaded.
 */
internal class OfflineHomeFragmentMaxHeight(
    private val editingStateBlob: RemoteImage,
    private val appBarConfiguration: Int,
) : Function0<Float?> {
    override fun invoke(): Float? {
        val delegate = editingStateBlob.state as ValueHolder
        // Only a loaded image has a size to derive the height from
        val delegate_2 = delegate.value() as? RemoteImage.LoadState.Ready
            ?: return null
        val intrinsicSize = delegate_2.image.intrinsicSize()
        val aspectRatio = PackedSize.height(intrinsicSize) / PackedSize.width(intrinsicSize)
        val widthDp = appBarConfiguration.toFloat()
        val proportionalHeight = widthDp * aspectRatio
        val heightDp = widthDp / 2.15F
        // Clamped to at least 45 and at most width/2.15. Width 360 with a 200x100 image:
        // proportional 180, cap about 167.4, result 167.4.
        return max(45.0F, min(proportionalHeight, heightDp))
    }
}
