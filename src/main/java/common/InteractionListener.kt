package common

/** Host of the video call dialogs: asked to close the call screen when a dialog is left. */
interface InteractionListener {
    fun onDismissRequested()
}
