package app

/** The receiver of ProgressState.mutate's block; no caller reads members of it. */
interface ProgressScope
