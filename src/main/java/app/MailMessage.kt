package app

/** A mail to send (the app-lock recovery e-mail); MessageCrypto encrypts its text, toString(). */
class MailMessage(private val text: String) {
    override fun toString(): String = text
}
