/*
 * Holds an event id, a sequence of items and a theme node. The only public constructor sets the
 * theme to Jackson's missing node. The private constructor is reachable only from here, so no
 * instance ever gets another theme.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.MissingNode

abstract class EventBase {
  val id: String
  val data: Sequence<EventItem>
  val theme: JsonNode

  private constructor(
    id: String,
    data: Sequence<EventItem>,
    theme: JsonNode
  ) {
    this.id = id
    this.data = data
    this.theme = theme
  }

  constructor(id: String, data: Sequence<EventItem>) : this(id, data, MissingNode.getInstance())

  /**
   * The base add, remove and replace methods return this unchanged, so calls can be chained on any
   * instance.
   */
  open fun add(key: String, value: Any): EventBase {
    return this
  }

  open fun add(key: String, value: Any?, next: Any?, mapper: ObjectMapper): EventBase {
    return this
  }

  open fun remove(key: String): EventBase {
    return this
  }

  open fun replace(key: String, value: Any): EventBase {
    return this
  }
}
