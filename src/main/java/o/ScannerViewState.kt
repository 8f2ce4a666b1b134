/*
 * Holds the QR scanner screen's display state as an immutable data class, including connectivity
 * that cannot be read from outside.
 */
package o

import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScannerScreen

data class ScannerViewState private constructor(
    val scanning: Boolean,
    val title: String?,
    val qrCode: String?,
    val qrAvatarUrl: String?,
    val screens: List<ScannerScreen>,
    val bottomSheetVisibility: BottomSheetVisibility,
    private val isOnline: Boolean
) {
    /**
     * The public constructor fixes scanning at false. Only the private primary constructor accepts
     * it directly.
     */
    constructor(
        title: String?,
        qrCode: String?,
        qrAvatarUrl: String?,
        screens: List<ScannerScreen>,
        bottomSheetVisibility: BottomSheetVisibility,
        isOnline: Boolean
    ) : this(
        scanning = false,
        title = title,
        qrCode = qrCode,
        qrAvatarUrl = qrAvatarUrl,
        screens = screens,
        bottomSheetVisibility = bottomSheetVisibility,
        isOnline = isOnline
    )
}
