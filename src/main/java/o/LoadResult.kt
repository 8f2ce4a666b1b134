package o

/**
 * The result of a load.
 */
interface LoadResult
