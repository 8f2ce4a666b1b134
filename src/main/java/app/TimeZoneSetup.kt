package app

/** Set once the Joda-Time zone provider and the time-zone receiver are in place. */
object TimeZoneSetup {
    @Volatile
    var registered: Boolean = false
}
