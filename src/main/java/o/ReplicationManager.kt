package o

/** Whether the event data replicates with the server; the app functions can turn it off. */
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
