package util

import o.ServiceLocator

/** Makes the video players of the attachment block's previews. */
class ControllerProvider {

    fun createController(): VideoController = VideoController(ServiceLocator.context())

    companion object {
        @JvmStatic
        val instance = ControllerProvider()
    }
}
