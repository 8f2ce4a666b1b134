package com.prirero.android.services.gcm.content

import java.io.Serializable

/** The text of a notification: its title and body. */
data class MessageInfo(val title: String?, val body: String?) : Serializable
