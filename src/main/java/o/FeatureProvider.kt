package o

/** The node client's features; the logs feature is the one its callers name (no implementation is in the tree). */
interface FeatureProvider {
    fun logsFeature(): LogsFeature
}
