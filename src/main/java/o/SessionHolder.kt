package o

/** The app-lock reset session a recovery link is checked against, while it is valid. */
object SessionHolder {

    @JvmField
    val sessionManager = SessionManager()

    @JvmStatic
    var resetSession: ResetSession? = null

    class SessionManager {
        /** Drops the reset session once it has expired. */
        fun checkExpiry() {
            val session = resetSession ?: return
            if (session.expiresAt < System.currentTimeMillis()) resetSession = null
        }
    }
}

/** A pending app-lock reset: the device's reset code and the e-mail the link was sent to. */
class ResetSession(@JvmField val code: String, @JvmField val email: String, val expiresAt: Long)
