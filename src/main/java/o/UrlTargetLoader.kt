/*
 * Declares a single operation that loads a given URL on some target.
 */
package o

interface UrlTargetLoader {
    fun loadUrlOnTarget(url: String)
}
