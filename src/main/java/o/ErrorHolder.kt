package o

/**
 * Holds the exception of a failed configuration.
 */
abstract class ErrorHolder {
    abstract fun exception(): InvalidConfigException
}
