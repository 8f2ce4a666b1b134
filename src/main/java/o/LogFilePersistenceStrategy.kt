package o

/** How the logs of one endpoint are kept on the device (LogsFeature stores one per endpoint). */
class LogFilePersistenceStrategy(val endpoint: String)
