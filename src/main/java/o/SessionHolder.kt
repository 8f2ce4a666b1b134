package o

/** The app-lock reset session a recovery link is checked against, while it is valid. */
object SessionHolder {

    @JvmField
    val sessionManager = SessionManager()

    /** The recovery data key AppLockPresenter sent last: its code and its account's e-mail. */
    @JvmStatic
    var recoveryKey: RecoveryDataKey? = null

    /** The reset code AppLockPresenter keeps ("code;expiry", emptied once used) with the last data key's e-mail. */
    @JvmStatic
    val resetSession: ResetSession?
        get() {
            val kept = ServiceLocator.sharedPreferences(AppLockPresenter.PREF_NAME_APP_LOCK).getString("resetAppCode", "").orEmpty()
            val key = recoveryKey?.takeIf { kept.isNotEmpty() } ?: return null
            return ResetSession(kept.substringBefore(';'), key.email, kept.substringAfter(';').toLong())
        }

    class SessionManager {
        /** Drops the kept reset code once it has expired. */
        fun checkExpiry() {
            val session = resetSession ?: return
            if (session.expiresAt < System.currentTimeMillis())
                ServiceLocator.sharedPreferences(AppLockPresenter.PREF_NAME_APP_LOCK).edit().putString("resetAppCode", "").apply()
        }
    }
}

/** A pending app-lock reset: the device's reset code and the e-mail the link was sent to. */
class ResetSession(@JvmField val code: String, @JvmField val email: String, val expiresAt: Long)
