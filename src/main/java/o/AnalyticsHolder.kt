package o

import common.Logger

/** Where the nav opener reports the navs it opens: the session log of the app's log trees. */
object AnalyticsHolder {

    class Session {
        val logger: Logger = Logger
    }

    class Tracker {
        val session = Session()
    }

    private val tracker = Tracker()

    @JvmStatic
    fun tracker(): Tracker = tracker
}
