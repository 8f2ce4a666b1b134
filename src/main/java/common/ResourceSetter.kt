package common

/** Keeps the id of the meeting last created (NewMeetingPresenter.onCreateFinished). */
object ResourceSetter {
    @Volatile
    var lastStored: String? = null
        private set

    @JvmStatic
    fun store(id: String?) {
        lastStored = id
    }
}
