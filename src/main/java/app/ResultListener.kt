package app

import android.os.Bundle

/** Receives a result (a key and its bundle). */
fun interface ResultListener {
    fun onResult(key: String, bundle: Bundle)
}
