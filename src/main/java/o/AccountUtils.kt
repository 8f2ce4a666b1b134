package o

/** Email helpers of the activation screens. */
object AccountUtils {

    /** The part of an email after its last "@"; text without one (an event's own code) is returned whole. */
    @JvmStatic
    fun domainOf(email: String): String = email.substringAfterLast('@')
}
