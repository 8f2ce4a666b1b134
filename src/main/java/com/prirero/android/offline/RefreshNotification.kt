/*
 * Draws the refresh prompt of the offline notification: the translator's text for the refresh key,
 * followed by a refresh icon, both in the caller's color. The icon spins without stopping while
 * refreshing is true. The state is read during composition, so changing it recomposes this
 * function and swaps the animation's target.
 */
package com.prirero.android.offline

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lpl.lpleventsv2.R
import o.Translator

@Composable
internal fun RefreshNotification(
        scope: RowScope,
        proxy: Translator,
        color: Long,
        refreshing: MutableState<Boolean>
) {
    // The Long is taken bit for bit as Compose's packed color value, not as an ARGB int.
    Text(
            proxy.translate("offline.notification.refresh"),
            Modifier.padding(end = 8.dp),
            Color(color.toULong())
    )

    val animation = rememberInfiniteTransition()
    // a full turn while refreshing, none otherwise
    val rotation = animation.animateFloat(
            0f, if (refreshing.value) 360f else 0f,
            infiniteRepeatable(
                    tween(
                            2000,
                            easing = LinearEasing
                    )
            )
    )

    Icon(
            painterResource(R.drawable.ic_offline_refresh),
            null,
            Modifier.rotate(rotation.value),
            Color(color.toULong())
    )
}
