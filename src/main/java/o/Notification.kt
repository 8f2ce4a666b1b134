/*
 * Typed notification whose payload is a map of string keys.
 */
package o

import java.util.UUID

internal data class Notification private constructor(
    val type: String,
    val data: Map<String, Any>,
    private val id: String,
) {

    /**
     * A fresh random id per instance means equal type and data still compare unequal.
     */
    constructor(type: String, data: Map<String, Any>) : this(type, data, UUID.randomUUID().toString())
}
