/*
 * Starts a scene, with or without a given setting, and stops it.
 */
package app

interface SceneController {
    fun start(setting: SceneSetting)

    fun start()

    fun stop()
}
