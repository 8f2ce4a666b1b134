package o

/** Told when the delete key goes down in a BackspaceAwareEditText. */
fun interface BackspaceListener {
    fun onBackspace()
}
