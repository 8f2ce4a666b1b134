package o

import app.DefaultUrlProvider

/**
 * The app-lock reset code of this device: the device id and when it stops being valid. It is
 * kept in the app-lock preferences (as its string form) while the recovery e-mails are out.
 */
class ResetCode(val code: String = DefaultUrlProvider.deviceId(), val expiresAt: Long = System.currentTimeMillis() + VALIDITY) {
    override fun toString(): String = "$code;$expiresAt"

    companion object {
        const val VALIDITY = 24 * 60 * 60 * 1000L
    }
}
