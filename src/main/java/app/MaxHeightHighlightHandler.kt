package app

/** Named by CameraSurfaceView.Factory's signature for its result type (no members are called). */
class MaxHeightHighlightHandler {
    interface Result
}
