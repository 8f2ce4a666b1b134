package com.prirero.android.offline

import androidx.compose.runtime.Composable
import androidx.fragment.app.strictmode.FragmentStrictMode
import core.Label
import core.Localizer

/**
 * Plain label in the given color; unlike RefreshNotification, it has no padding or icon.
 */
@Composable
internal fun UseOfflineNotification(
        scope: FragmentStrictMode.write,
        proxy: Localizer,
        color: Long
) = Label(
        proxy.translate("offline.notification.use_offline"),
        color = color
)
