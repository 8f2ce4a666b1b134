/*
 * Pairs a URL string with integer start and end positions.
 */
package o

private data class LinkInfo(
    val url: String,
    val start: Int,
    val end: Int
)
