package o

/** What ServiceLookup hands out for a registered service class. */
interface ServiceHandle
