/*
 * Declares a feature that reports an orientation and whether it is reversed. Orientation and
 * FoldState instances have no equals override, so they compare by identity and print their
 * description. Runner hands its target to PendingTask.execute when run, and IntHolder wraps a
 * mutable int.
 */
package o

interface Transition : Feature {

    fun getOrientation(): Orientation

    fun isReversed(): Boolean

    /**
     * The private constructor limits instances to VERTICAL and HORIZONTAL.
     */
    class Orientation private constructor(private val description: String) {

        override fun toString(): String = description

        companion object {
            @JvmField
            val VERTICAL = Orientation("VERTICAL")

            @JvmField
            val HORIZONTAL = Orientation("HORIZONTAL")
        }

        // Runs the given task when executed.
        class Runner : Runnable {
            @JvmField
            var target: PendingTask? = null

            private constructor()

            constructor(target: PendingTask?) {
                this.target = target
            }

            /**
             * The target, which may be null, is passed unchanged to PendingTask.execute.
             */
            override fun run() {
                PendingTask.execute(target)
            }
        }
    }

    class FoldState private constructor(private val description: String) {

        override fun toString(): String = description

        companion object {
            @JvmField
            val FLAT = FoldState("FLAT")

            @JvmField
            val HALF_OPENED = FoldState("HALF_OPENED")
        }

        class IntHolder {
            @JvmField
            var loc: Int = 0

            private constructor()

            constructor(loc: Int) {
                this.loc = loc
            }
        }
    }

}
