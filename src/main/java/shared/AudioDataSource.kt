package shared

/** Marks a screen that can play sound of its own (the web page screen); nothing reads a member of it. */
interface AudioDataSource
