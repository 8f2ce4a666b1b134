package o

import kotlinx.coroutines.CoroutineScope

/**
 * State that a block runs with, bound to the coroutine scope it runs in.
 */
interface OState {
    var scope: CoroutineScope?
}
