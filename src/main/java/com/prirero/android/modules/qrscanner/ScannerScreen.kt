/*
 * Lists the two scanner screens, each with its title string.
 */
package com.prirero.android.modules.qrscanner

enum class ScannerScreen(val title: String) {
    Scan("scanner_nav.scan_code"),
    QR("scanner_nav.my_code");
}
