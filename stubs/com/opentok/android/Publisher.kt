package com.opentok.android

/* Stand-in for the OpenTok SDK (not served by any registry): the camera publisher. */
class Publisher : PublisherKit()
