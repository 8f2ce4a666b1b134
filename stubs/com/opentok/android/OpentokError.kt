package com.opentok.android

/* Stand-in for the OpenTok SDK (not served by any registry): an error the SDK reports. */
class OpentokError(val message: String) {
    override fun toString(): String = message
}
