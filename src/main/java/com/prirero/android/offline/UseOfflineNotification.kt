/*
 * Shows the translator's text for the use-offline key in the caller's color; the Long is taken bit
 * for bit as Compose's packed color value.
 */
package com.prirero.android.offline

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import o.Translator

@Composable
internal fun UseOfflineNotification(
        scope: RowScope,
        proxy: Translator,
        color: Long
) = Text(
        proxy.translate("offline.notification.use_offline"),
        color = Color(color.toULong())
)
