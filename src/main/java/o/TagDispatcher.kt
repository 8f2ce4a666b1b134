package o

/** Hands a code and its payload to a target (EventListFilterLayout.ScheduledTask runs it later). */
object TagDispatcher {
    interface Target {
        fun onDispatch(code: Int, payload: Any?)
    }

    @JvmStatic
    fun dispatch(target: Target, code: Int, payload: Any?) = target.onDispatch(code, payload)
}
