/*
 * Sends one local broadcast per target of a row. Each broadcast carries the fixed action string
 * and the target as the "target" extra, and is sent through the host view's context.
 */
package com.prirero.android.offline

import android.content.Intent
import android.view.View
import com.prirero.android.spotmanmenu.rows.Row
import androidx.compose.ui.platform.ComposeView
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal class OfflineHomeOpenTargetsAction(private val row: Row, private val host: ComposeView) : () -> Unit {
    override fun invoke() {
        val targets = row.target
        // A row without targets does nothing, and an empty target list sends nothing.
        if (targets == null) {
            return
        }

        val view: View = host
        for (target in targets) {
            val ctx = view.context
            val intent = Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
            intent.putExtra("target", target)

            LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent)
        }
    }
}
