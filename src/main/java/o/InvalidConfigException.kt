package o

/**
 * Thrown for a configuration that is not valid.
 */
class InvalidConfigException(message: String? = null) : Exception(message)
