/*
 * A no-argument function object that returns whatever LiveStreamScreen.createState returns.
 */
package o

object LiveStreamScreen15 : () -> Any? {
    override fun invoke(): Any? = LiveStreamScreen.createState()
}
