package shared

/** Whether the event is used offline: by the user's choice (Forced), for want of a network or node (NoConnection), or not. */
enum class OfflineMode {
    Online,
    Forced,
    NoConnection,
}
