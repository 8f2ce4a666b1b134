/*
 * Creates one ProvidedLocal of Init from DefaultInitFactory and returns that same object on every
 * call.
 */
package o

object StateNotSaved {
    @JvmStatic
	fun localInit(): ProvidedLocal<Init> {
		return provided
	}

    private val provided: ProvidedLocal<Init> = StaticProvidedLocal(DefaultInitFactory)
}
