package common

import o.TimedEventProperties

/** Base of the analytics properties that carry free information (login_evt). */
open class BaseProperty : TimedEventProperties() {
    var info: String? = null
}

/** Base of the properties of navigation events: the nav document and whether to track it. */
open class BaseNavProperty : TimedEventProperties() {
    var navId: String? = null
    var documentId: String? = null
    var documentType: String? = null
    var doNotTrack: Boolean = false
}
