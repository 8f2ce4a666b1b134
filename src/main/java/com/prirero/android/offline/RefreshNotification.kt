package com.prirero.android.offline

import androidx.compose.animation.core.LinearEasing as linearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable as repeatingSpec
import androidx.compose.animation.core.rememberInfiniteTransition as rememberLoopingAnimation
import androidx.compose.animation.core.tween as durationSpec
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text as Label
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState as RowsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource as drawablePainter
import androidx.compose.ui.unit.dp
import com.lpl.lpleventsv2.R
import o.Translator as Localizer

@Composable
internal fun RefreshNotification(
        scope: RowScope,
        proxy: Localizer,
        color: Long,
        refreshing: RowsState<Boolean>
) {
    // The 8 dp end padding keeps the label apart from the icon drawn after it.
    Label(
            proxy.translate("offline.notification.refresh"),
            Modifier.padding(end = 8.dp),
            Color(color.toULong())
    )

    // Linear easing over 2000 ms, repeated, turns the icon at a steady 180 degrees per second,
    // with no slowdown between turns.
    val animation = rememberLoopingAnimation()
    // a full turn while refreshing, none otherwise
    val rotation = animation.animateFloat(
            0f, if (refreshing.value) 360f else 0f,
            repeatingSpec(
                    durationSpec(
                            2000,
                            easing = linearEasing
                    )
            )
    )

    Icon(
            drawablePainter(R.drawable.ic_offline_refresh),
            null,
            Modifier.rotate(rotation.value),
            Color(color.toULong())
    )
}
