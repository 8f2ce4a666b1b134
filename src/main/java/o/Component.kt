package o

/** A service class's type, as ServiceLookup keys its handles. */
interface Component
