/*
 * Being a fun interface, it can be written as a lambda.
 */
package o

internal fun interface ValueDescriber<T> {
    fun describe(thisReference: T, printer: DescriptionPrinter): String
}
