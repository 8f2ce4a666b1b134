package o

/**
 * Key of a value of type T in a TypedStore.
 */
interface TypedKey<T>
