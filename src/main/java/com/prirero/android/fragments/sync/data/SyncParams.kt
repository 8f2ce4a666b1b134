package com.prirero.android.fragments.sync.data

import java.io.Serializable

/**
 * How the sync screen was opened: for an invitation or an activation code, and from the event
 * list or not. Built by chaining, e.g. `SyncParams.isAnInvitation(true).openedFromEventList(true)`.
 */
data class SyncParams(
    val isInvitation: Boolean = false,
    val isOpenedFromEventList: Boolean = false
) : Serializable {

    fun isAnInvitation(isInvitation: Boolean): SyncParams = copy(isInvitation = isInvitation)

    fun openedFromEventList(openedFromEventList: Boolean): SyncParams = copy(isOpenedFromEventList = openedFromEventList)

    companion object {
        private const val serialVersionUID = 1L

        @JvmField
        val INSTANCE = SyncParams()

        fun isAnInvitation(isInvitation: Boolean): SyncParams = INSTANCE.isAnInvitation(isInvitation)

        fun openedFromEventList(openedFromEventList: Boolean): SyncParams = INSTANCE.openedFromEventList(openedFromEventList)
    }
}
