package shared

import o.EventRepository

/** Resolves the URL of an event asset (a toolbar icon): a path is taken relative to the event's node. */
object AssetUrls {

    /** [cached] is false at the one caller and read by nothing. */
    @JvmStatic
    fun resolve(url: String?, repository: EventRepository, cached: Boolean): String? {
        if (url.isNullOrEmpty() || url.contains("://") || !repository.hasEvent()) {
            return url
        }
        return repository.event.nodeUrl.orEmpty().trimEnd('/') + "/" + url.trimStart('/')
    }
}
