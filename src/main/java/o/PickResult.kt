package o

/**
 * Result of a pick; Picked is the result of a successful one.
 */
abstract class PickResult {
    abstract class Picked : PickResult()
}
