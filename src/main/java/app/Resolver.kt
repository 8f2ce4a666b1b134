package app

/** Resolves a request to its value (DelegatingMapper maps through it). */
interface Resolver {
    fun resolve(request: Request): Any?

    /** A request handed to a Resolver. */
    interface Request
}
