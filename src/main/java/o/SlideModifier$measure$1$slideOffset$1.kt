package o

/** The slide-offset source that ErrorEventMapper.mapSlideOffset receives; no caller reads members of it. */
interface `SlideModifier$measure$1$slideOffset$1`
