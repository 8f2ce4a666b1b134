package app

import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScannerScreen

/** What the scanner screen shows: title key, own code, tabs, result sheet, loading. */
data class ScannerState(
    val title: String?,
    val qrTitle: String?,
    val qrImage: String?,
    val screens: List<ScannerScreen>,
    val visibility: BottomSheetVisibility,
    val isLocationVisible: Boolean,
    val isLoading: Boolean = false,
) {
    val titleKey: String? get() = title

    val sheetVisibility: BottomSheetVisibility get() = visibility

    /** No scanning on this device: only the "My code" tab, no tab strip. */
    val tabsHidden: Boolean get() = !isLocationVisible
}
