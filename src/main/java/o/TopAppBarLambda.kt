/*
 * Single shared three-argument callback, exposed as INSTANCE. It either skips through the
 * `$composer` argument or, when a tracer is present and enabled, passes a fixed string to
 * Intrinsics.checkNotNullParameter.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`

class TopAppBarLambda private constructor() : Lambda<Unit>(3),
    Function3<FragmentStrictMode.write, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int, Unit> {
    override fun invoke(it: FragmentStrictMode.write, `$composer`: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, `$changed`: Int) {
        // Skip when nothing changed and the composer allows skipping.
        if ((`$changed` and 0x51) == 16 && `$composer`.`MediaSessionCompat$QueueItem`()) {
            `$composer`.ResultReceiver()
        } else {
            val tracer = `IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer
            // The static field may be null, so it is checked before
            // AudioAttributesCompatParcelizer() is called.
            if (tracer != null && tracer.AudioAttributesCompatParcelizer()) {
                Intrinsics.checkNotNullParameter("com.example.android.compose.ComposableSingletons\$AppTopBarKt.lambda-1.<anonymous> (AppTopBar.kt:19)",
                    "")
            }
        }
    }

    companion object {
        @JvmField
        val `INSTANCE`: TopAppBarLambda = TopAppBarLambda()
    }
}
