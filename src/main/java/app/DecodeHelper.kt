package app

/*
 * Stand-in for the hidden start-up check's callback type: the check itself is loaded through the
 * empty hidden tables (MainApplication.initViewTreeOwners) and decodes nothing.
 */
object DecodeHelper {
    fun interface ValueListener {
        fun onValues(actual: Int, expected: Int)
    }
}
