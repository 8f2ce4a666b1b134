package app

/** Listens to an HTTP request described by RequestData. */
interface RequestListener
