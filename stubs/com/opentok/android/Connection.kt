package com.opentok.android

/* Stand-in for the OpenTok SDK (not served by any registry): a session connection and the data
 * its client joined with. Only the members the app calls. */
class Connection(val data: String, val connectionId: String = java.util.UUID.randomUUID().toString())
