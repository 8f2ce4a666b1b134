package o

/** What a recovery e-mail carries for one account: the reset code and the account's e-mail. */
data class RecoveryDataKey(val code: String, val email: String)
