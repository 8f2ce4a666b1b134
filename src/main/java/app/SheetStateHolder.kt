package app

/** Marker type named by CameraSurfaceView.Factory's signature (no members are called). */
interface SheetStateHolder
