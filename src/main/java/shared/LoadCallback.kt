package shared

/** Called once something asked for has loaded (the agenda filters before the filter screen opens). */
fun interface LoadCallback {
    fun call()
}
