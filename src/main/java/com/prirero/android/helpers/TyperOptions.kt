/*
 * Collects how a CouchTyper read is selected and flagged, then build() copies the collected values
 * into a TyperOptions. verbose and optional are set directly on the Builder; name, index, strict
 * and cached change only through select.
 */
package com.prirero.android.helpers

/** What a CouchTyper read selects (a field by name, else by index) and how: strict, cached, verbose, optional. */
class TyperOptions(
    val name: String?,
    val index: Int,
    val strict: Boolean,
    val cached: Boolean,
    val verbose: Boolean,
    val optional: Boolean,
) {
    class Builder {
        var verbose = false
        var optional = false
        private var name: String? = null
        /**
         * Stays -1 until select(index) is called.
         */
        private var index = -1
        private var strict = false
        private var cached = false

        /**
         * Leaves index as it was; select(index) is what sets name back to null.
         */
        fun select(name: String, strict: Boolean, cached: Boolean) = apply {
            this.name = name
            this.strict = strict
            this.cached = cached
        }

        fun select(index: Int, strict: Boolean, cached: Boolean) = apply {
            this.name = null
            this.index = index
            this.strict = strict
            this.cached = cached
        }

        fun build() = TyperOptions(name, index, strict, cached, verbose, optional)
    }
}
