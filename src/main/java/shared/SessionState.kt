package shared

/**
 * The app's usage session as ComponentManager handles it: its attributes are reset on every
 * connection change and on coming to the foreground, an open session is then flagged as expired,
 * and going to the background closes it. Nothing in the tree opens a session, so current stays
 * null until something does.
 */
class SessionState {
    var current: Any? = null

    var isExpired = false

    private var attributes: Map<String, Any?>? = null

    fun updateAttributes(attributes: Map<String, Any?>?) {
        this.attributes = attributes
    }

    fun close(reason: String) {
        current = null
        isExpired = false
    }
}
