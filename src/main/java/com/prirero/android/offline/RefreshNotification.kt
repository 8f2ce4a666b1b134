package com.prirero.android.offline

import androidx.compose.runtime.Composable
import androidx.fragment.app.strictmode.FragmentStrictMode
import com.lpl.lpleventsv2.R
import core.Icon
import core.Label
import core.Localizer
import core.Modifier
import o.RowsState
import core.animatedFloat
import core.dp
import core.drawablePainter
import core.durationSpec
import core.linearEasing
import core.padding
import core.rememberLoopingAnimation
import core.repeatingSpec
import core.rotate

@Composable
internal fun RefreshNotification(
        scope: FragmentStrictMode.write,
        proxy: Localizer,
        color: Long,
        refreshing: RowsState<Boolean>
) {
    // The 8 dp end padding keeps the label apart from the icon drawn after it.
    Label(
            proxy.translate("offline.notification.refresh"),
            Modifier.padding(end = 8.dp),
            color
    )

    // Linear easing over 2000 ms, repeated, turns the icon at a steady 180 degrees per second,
    // with no slowdown between turns.
    val animation = rememberLoopingAnimation()
    // a full turn while refreshing, none otherwise
    val rotation = animation.animatedFloat(
            if (refreshing.value) 360f else 0f,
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
            color
    )
}
