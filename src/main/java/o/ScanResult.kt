/*
 * StartView variant carrying a scanned code, whose toString prints only that code.
 */
package o

data class ScanResult(val scannedCode: String): StartView() {
	override fun toString(): String = "Scan(scannedCode=$scannedCode)"
}
