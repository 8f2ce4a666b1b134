package core

/** Host activity of the video call: ends the call's task (Activity.finishAndRemoveTask). */
interface TaskFinisher {
    fun finishAndRemoveTask()
}
