package o

/** Counts drops (DropTrackerTask reports one a call). */
interface DropTracker {
    fun reportDrop()
}
