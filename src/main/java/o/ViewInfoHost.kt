package o

/**
 * Host of view information.
 */
interface ViewInfoHost {
    interface ViewInfo
}
