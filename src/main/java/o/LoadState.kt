package o

/**
 * What the side menu draws: a spinner while [isLoading], the [items] (none drawn while null), the
 * "syncing" card while [showSync]; [onRowClick]: every row can be tapped (the app is online),
 * otherwise only the rows available offline.
 */
data class LoadState<T>(
    val isLoading: Boolean,
    val items: T?,
    val showSync: Boolean,
    val onRowClick: Boolean,
)
