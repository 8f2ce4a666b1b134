package com.opentok.android

/* Stand-in for the OpenTok SDK (not served by any registry): a published stream and the
 * connection that publishes it. Only the members the app calls. */
class Stream(val connection: Connection)
