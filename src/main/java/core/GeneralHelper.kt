package core

import o.ServiceLocator

/** The nav configs of the active event (its navs: nav id -> config); none without an active event. */
class GeneralHelper private constructor() {

    @Suppress("UNCHECKED_CAST")
    val navConfigs: Map<String, Map<String, Any>>
        get() {
            val repository = ServiceLocator.eventRepository()
            if (!repository.isEventInitialized) {
                return emptyMap()
            }
            return repository.event.allNavs.filterValues { it is Map<*, *> } as Map<String, Map<String, Any>>
        }

    companion object {
        private val instance = GeneralHelper()

        @JvmStatic
        fun instance(): GeneralHelper = instance
    }
}
