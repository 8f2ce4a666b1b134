package o

/** The properties sent with an analytics event; subclasses add their own. Duration is in seconds. */
open class EventProperties {
    var duration: Long = 0L
    open var type: String? = null
    open var code: String? = null
    open var source: String? = null
}

/** The properties of a plain event. */
open class DefaultEventProperties : EventProperties()

/** The properties of a timed event (its duration). */
open class TimedEventProperties : EventProperties()

/** nav_filter_evt: whether the favourites filter and any filter are on. */
class FilterProperties : EventProperties() {
    var favorite: Boolean = false
    var active: Boolean = false
}

/** nav_search_evt: whether a search is on. */
class SearchProperties : EventProperties() {
    var active: Boolean = false
}

/** share_document_evt: the shared document. */
class DocumentEventProperties : EventProperties() {
    var documentId: String? = null
}
