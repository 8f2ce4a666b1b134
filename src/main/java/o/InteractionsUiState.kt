package o

/**
 * The interactions state that a live stream's studio and stream-less views carry
 * (RumViewScope.RumViewType). The first commit names the type only; nothing reads a member of it.
 */
class InteractionsUiState
