/*
 * Combines a camera capture-result matcher with unrelated static helpers. The matcher accepts a
 * TotalCaptureResult only when its autofocus mode equals afMode and CaptureResultChecks accepts
 * its timestamp. On acceptance it completes the session's pending completer and clears it. The
 * companion builds a border decoration on CoreTextFieldColors, where the solid-colour variant
 * wraps the colour in a SolidBrush and defers to the brush variant. It also shrinks a packed size
 * by a threshold for ConditionalBorderLambda, and formats localized error messages for an
 * ErrorDialog or for a runnable posted to the main thread.
 */
package o

import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentManager

import com.prirero.android.dialogs.ErrorDialog

import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Intrinsics
import kotlin.math.max

class AfLockCaptureCallback(
    @JvmField var session: CaptureSession,
    @JvmField var afMode: Int,
    @JvmField var timestamp: Long
) : CaptureResultChecks.CaptureResultMatcher {
    override fun matches(result: TotalCaptureResult): Boolean {
        // The result must carry CONTROL_AF_MODE; if that key is absent, the !! throws a
        // NullPointerException instead of returning false.
        if (result[CaptureResult.CONTROL_AF_MODE]!! != afMode) {
            return false
        }

        if (!CaptureResultChecks.matchesTimestamp(result, timestamp)) {
            return false
        }

        // This runs only after both checks pass. Because the field is cleared after it is set, the
        // completer is completed once, and later matching results find null and skip this step.
        session.pendingCompleter?.let {
            it.set(null)
            session.pendingCompleter = null
        }

        return true
    }

    companion object {
        @JvmStatic
        fun CoreTextFieldColors.withSolidColor(
            width: Float,
            color: Long,
            shape: TextFieldValueChangeLambda
        ): CoreTextFieldColors =
            withBrush(width, SolidBrush(color), shape)

        @JvmStatic
        fun CoreTextFieldColors.withBrush(
            width: Float,
            brush: Brush,
            shape: TextFieldValueChangeLambda
        ): CoreTextFieldColors =
            withDecoration(if (TabBaselineLayout.inspectionEnabled()) {
                { info: Inspection.Scope ->
                    info.properties.items.add(DecorationItem("width", DensityHelper.of(width)))
                    if (brush is SolidBrush) {
                        info.properties.items.add(DecorationItem("color", ColorBox.wrap(brush.color)))
                        ColorBox.wrap(brush.color)
                    } else {
                        info.properties.items.add(DecorationItem("brush", brush))
                    }
                    info.properties.items.add(DecorationItem("shape", shape))
                }
            } else {
                TabBaselineLayout.noInspectorInfo()
            }, { modifier: CoreTextFieldColors, composer: Composer, _: Int ->
                composer.startGroup(-1498088849)
                val tracer = CompositionTracing.tracer
                if (tracer != null && tracer.isTracing()) {
                    Intrinsics.checkNotNullParameter(
                        "androidx.compose.foundation.border.<anonymous> (Border.kt:93)",
                        ""
                    )
                }
                composer.startGroup(-492369756)
                var holder: Any? = composer.rememberedValue()
                // Composer.empty() marks a slot with nothing remembered yet. The ActionHolder is
                // therefore created on first composition, and that same instance is reused and
                // handed to BorderLambda on every recomposition.
                if (holder == Composer.empty()) {
                    holder = ActionHolder<Any?>()
                    composer.updateRememberedValue(holder)
                }
                composer.endGroup()
                val result = modifier.then(
                    CoreTextFieldColors.Default.pointer(
                        BorderLambda(width, shape, holder as ActionHolder<Any?>, brush)
                    )
                )
                composer.endGroup()
                result
            })

        // Reduces both packed components by the threshold, never below zero.
        @JvmStatic
        fun shrink(size: Long, threshold: Float): Long {
            // Example: if SizeUtils.height gives 10 and SizeUtils.width gives 3, a threshold of 4
            // yields 6 in the high 32 bits and 0 in the low 32 bits.
            val width = max(0f, SizeUtils.height(size) - threshold)
            val height = max(0f, SizeUtils.width(size) - threshold)
            return SizeUtils.pack(
                (width.toBits().toLong() shl 32) or
                        (height.toBits().toLong() and 4294967295L)
            )
        }

        @JvmStatic
        fun showError(
            fragmentManager: FragmentManager,
            errorCode: Int,
            stringId: String?,
            tag: String?,
            onDismiss: (() -> Unit)?
        ) {
            // Produces "<localized stringId> (<localized general.error> <errorCode>)." and shows
            // it in an ErrorDialog under the given tag, with onDismiss passed to the dialog.
            val message = "${Localization.strings().localize(stringId)} (${
                Localization.strings().localize(
                    "general.error"
                )
            } $errorCode)."
            ErrorDialog(onDismiss).showSelf(fragmentManager, tag, message)
        }

        @JvmStatic
        fun postMessage(errorCode: Int, stringId: String?) {
            val applicationContext = ResolveDeviceType.instance.activity().applicationContext
            val message = "${
                Localization.strings().localize(stringId)
            } ($errorCode)"
            // Posting through a main-looper Handler means callers on any thread get the
            // RumAttributes runnable run on the main thread.
            Handler(Looper.getMainLooper()).post(
                RumAttributes(
                    applicationContext,
                    message
                )
            )
        }
    }
}
