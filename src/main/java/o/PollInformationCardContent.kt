/*
 * Composable scope content that renders the captured text as a centered, full-width text element.
 * The scope argument is passed in but never read.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class PollInformationCardContent(
    private val text: String
) : Lambda<Unit>(3), Function3<FragmentStrictMode.write, Composer, Int, Unit> {

    override fun invoke(scope: FragmentStrictMode.write, composer: Composer, changed: Int) {
        // The call is skipped only when the change bits under mask 81 read 16 and the composer
        // reports that it may skip.
        if ((changed and 81) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = ComposerScope.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // trace section: PollInformationCard (Polling.kt:454)
            }
            // A full-width modifier is needed here, since center alignment only shows when the
            // text box is wider than its text.
            val modifier: CoreTextFieldColors = ReflectionLoader.fillWidth(CoreTextFieldColors.EMPTY)
            val alignment = TextAlignment.center()
            // 48 marks the modifier argument's change bits, and 65020 tells which of the remaining
            // text parameters take their defaults.
            TextComponent.text(text, modifier, 0L, 0L, null, null, null, 0L, null, TextAlignment.boxed(alignment), 0L, 0, false, 0, null, null, composer, 48, 0, 65020)
        }
    }
}
