package o

/** The slide-offset source that ErrorEventMapper.mapSlideOffset receives; no caller reads members of it. */
interface SlideOffsetSource
