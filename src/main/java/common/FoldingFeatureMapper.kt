/*
 * Converts the window library's layout info into this app's WindowLayout.Info. It keeps only fold
 * or hinge features that are flat or half-opened and whose bounds span the current window in
 * exactly one dimension. mapFoldingFeatures maps each feature's type and state, then asks
 * isFoldingFeatureValid to compare its bounds with the activity's window bounds.
 */
package common

import android.app.Activity
import android.graphics.Rect
import androidx.window.extensions.layout.FoldingFeature
import androidx.window.extensions.layout.WindowLayoutInfo

object FoldingFeatureMapper {
    @JvmStatic
    fun mapFoldingFeatures(activity: Activity, windowLayoutInfo: WindowLayoutInfo): WindowLayout.Info {
        val foldFeatures = mutableListOf<FoldFeature>()
        // Entries that are not a FoldingFeature are skipped, and a type or state other than the
        // two handled ones drops that feature through continue.
        val features = windowLayoutInfo.displayFeatures as Iterable<*>
        for (baseFeature in features) {
            if (baseFeature is FoldingFeature) {
                val type = when (baseFeature.type) {
                    FoldingFeature.TYPE_FOLD -> {
                        FoldFeatureImpl.Type.fold()
                    }
                    FoldingFeature.TYPE_HINGE -> {
                        FoldFeatureImpl.Type.hinge()
                    }
                    else -> {
                        continue
                    }
                }

                val state = when (baseFeature.state) {
                    FoldingFeature.STATE_FLAT -> FoldFeature.State.FLAT
                    FoldingFeature.STATE_HALF_OPENED -> FoldFeature.State.HALF_OPENED
                    else -> continue
                }

                val bounds = WindowGeometry.Bounds(baseFeature.bounds)
                // The window size is read again for each feature, so every check uses the window
                // as it is at mapping time.
                val windowBounds = WindowMetricsHelper.Calculator.currentWindowMetrics(activity).bounds
                val windowRect = Rect(windowBounds.left, windowBounds.top, windowBounds.right, windowBounds.bottom)
                if (isFoldingFeatureValid(bounds, windowRect)) {
                    foldFeatures.add(FoldFeatureImpl(WindowGeometry.Bounds(baseFeature.bounds), type, state))
                }
            }
        }

        return WindowLayout.Info(foldFeatures)
    }

    private fun isFoldingFeatureValid(bounds: WindowGeometry.Bounds, windowBounds: Rect): Boolean {
        // Example: in a 1080 by 2000 window, a horizontal fold from top 990 to bottom 1010 across
        // the full width measures 1080 by 20. It matches only the width and passes, while a 1080
        // by 2000 feature matches both sides and is rejected by the last check.
        val unitedWidth = bounds.right - bounds.left
        val unitedHeight = bounds.bottom - bounds.top

        // Bounds is zero sized which is not expected
        if (unitedWidth == 0 && unitedHeight == 0)
            return false

        // Bounds don't obscure either dimension
        if (unitedWidth != windowBounds.width() && unitedHeight != windowBounds.height())
            return false

        // Bounds are smaller than the window in both dimensions
        if (unitedWidth < windowBounds.width() && unitedHeight < windowBounds.height())
            return false

        if (unitedWidth == windowBounds.width() && unitedHeight == windowBounds.height())
            return false

        return true
    }
}
