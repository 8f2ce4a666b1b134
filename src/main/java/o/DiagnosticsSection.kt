/*
 * Groups a list of diagnostics rows under a single header.
 */
package o

data class DiagnosticsSection(
    val header: String,
    val rows: List<DiagnosticsRow>
)
