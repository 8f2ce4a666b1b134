package shared

/** The activity that hosts the call screen: it enters picture-in-picture and leaves the call. */
interface VideoCallHost {
    fun enterPictureInPicture()

    fun leaveCall()
}
