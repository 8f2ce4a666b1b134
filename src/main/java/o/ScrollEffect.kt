package o

/** The outcome of a focus request: whether the camera focused. */
class ScrollEffect(@JvmField val focused: Boolean)
