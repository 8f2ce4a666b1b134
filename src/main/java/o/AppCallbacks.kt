package o

/** App-level callbacks handed to the repositories; they call none yet. */
interface AppCallbacks {
    object None : AppCallbacks
}
