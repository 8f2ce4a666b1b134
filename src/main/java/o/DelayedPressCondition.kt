package o

internal class DelayedPressCondition(

    private val pressed: RowsState<Boolean>,
    private val other: () -> Boolean
) : () -> Boolean {
    /**
     * other is only called when pressed is false.
     */
    override operator fun invoke() = pressed.value || other()
}
