package o

/**
 * Looks up the [ServiceHandle] registered for a [Component] class.
 */
interface ServiceLookup {
    /**
     * A builder that can be used to create an instance of [ServiceLookup].
     */
    interface Builder {
        /**
         * Adds a new [ServiceHandle] associated with a specific service class to this builder.
         *
         * @param serviceClass a service class.
         * @param serviceHandle a service handle.
         * @return a builder with the specified service handle associated with the service.
         * @see .get
         */
        fun <N : Component> add(serviceClass: Class<N>,
                                serviceHandle: ServiceHandle): Builder

        /**
         * Build a service lookup from this builder.
         */
        fun build(): ServiceLookup
    }

    operator fun <N : Component> get(serviceClass: Class<N>): ServiceHandle
}
