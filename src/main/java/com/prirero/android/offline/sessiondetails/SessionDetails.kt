package com.prirero.android.offline.sessiondetails

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the offline session details screen shows of an agenda row (SessionDetailsFragment.create). */
@Parcelize
data class SessionDetails(
    val id: String?,
    val title: String?,
    val location: String?,
    val time: String?,
    val subtitle: String?,
    val isRegistered: Boolean,
    val description: String?,
    val speakers: List<String>,
) : Parcelable
