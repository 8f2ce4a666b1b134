package o

/** Loaded together with the filter panels (FilterListPanel's companion names it); it holds nothing. */
object SharedInitializer
