/*
 * Declares callbacks for a gesture's start, moves, end, cancel, release and position updates.
 */
package o

public interface MagnifierListener {
    public abstract fun onStart()

    public abstract fun onMove(position: Long)

    public abstract fun onEnd()

    public abstract fun onCancel()

    public abstract fun onRelease()

    public abstract fun onPosition(position: Long)
}
