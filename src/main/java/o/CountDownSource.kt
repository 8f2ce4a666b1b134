package o

/** Where a countdown (CountDownData) takes its time from; nothing in the tree calls a member of it. */
interface CountDownSource
