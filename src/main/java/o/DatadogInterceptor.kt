/*
 * Declares an empty class whose only member is an empty companion object.
 */
package o

class DatadogInterceptor {
    companion object
}
