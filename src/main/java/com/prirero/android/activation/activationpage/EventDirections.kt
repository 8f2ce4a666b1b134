@file:JvmName("EventDirections")

package com.prirero.android.activation.activationpage

import androidx.navigation.NavDirections
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams

/** The sync screen that installs and opens the event of this activation code (not an invitation). */
fun openEventDirections(activationCode: String): NavDirections =
    SyncFragment.createDirections(activationCode, SyncParams.openedFromEventList(false).isAnInvitation(false), null)
