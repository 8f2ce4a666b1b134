package o

/**
 * Whether the event data replicates with the server; the flushreplications function turns it off.
 * Nothing in the app replicates any more (the Couch replication is gone: SaveAttachFunction's
 * "[Couch removal]", the templates' couchbase_url), so nothing reads the flag.
 */
class ReplicationManager private constructor() {

    @Volatile
    private var replicationEnabled = true

    fun setReplicationEnabled(enabled: Boolean) {
        replicationEnabled = enabled
    }

    companion object {
        private val instance = ReplicationManager()

        @JvmStatic
        fun getInstance(): ReplicationManager = instance
    }
}
