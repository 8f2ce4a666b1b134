/*
 * Compose banner that follows the connection monitor's state and is drawn only while the state is
 * not Online. Its text comes from the shared translator; a tap asks the monitor to probe again,
 * and once the state turns Online the recomposition returns early and the banner disappears.
 */
package com.prirero.android.offline

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import o.ServiceLocator
import shared.OfflineMode

/** The banner over a screen used offline: says so, and a tap checks the connection again. */
@Composable
fun OfflineBanner() {
    val monitor = ServiceLocator.connectionMonitor()
    val mode by monitor.state().collectAsState()
    // Any mode other than Online shows the banner.
    if (mode == OfflineMode.Online) return
    Text(
        text = ServiceLocator.translator().translate("general.offline"),
        color = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.DarkGray)
            .clickable { monitor.probeNode() }
            .padding(8.dp)
    )
}
