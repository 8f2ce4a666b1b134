package o

/** The update handed to ActionEventSource.animate's block; no caller reads members of it. */
interface SlideOffset
