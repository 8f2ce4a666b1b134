package shared

/** The view side of a nav screen whose data the screen binds itself (the bottom bar has none of its own). */
interface NavDataAdapter<D, V>
