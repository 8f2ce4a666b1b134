package app

import java.io.IOException

/** The answer to a mail request (the app-lock recovery e-mail): sent, or failed (with its cause when there is one). */
interface MailRequestApi {
    interface ResponseListener {
        fun onSuccess()
        fun onFailure(exception: IOException?)
    }
}
