/*
 * Parcelable one-shot result with a random id and a handled flag; markHandled returns a copy with
 * the flag set, leaving the argument unchanged.
 */
package com.prirero.android.ui.videocall

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.UUID

@Parcelize
data class DialogResult(
    val uuid: UUID = UUID.randomUUID(),
    val handled: Boolean = false,
) : Parcelable {
    companion object {
        @JvmStatic
        fun markHandled(duplicate: DialogResult): DialogResult {
            return duplicate.copy(handled = true)
        }
    }
}
