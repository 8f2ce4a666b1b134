/*
 * Composable scope content that renders the captured title as centered text, with no modifier,
 * inside the card.
 */
package o

import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class PollInformationCardTitle(
    private val title: String
) : Lambda<Unit>(3), Function3<FragmentStrictMode.write, Composer, Int, Unit> {

    override fun invoke(scope: FragmentStrictMode.write, composer: Composer, changed: Int) {
        // The same skip rule as the card body: change bits under mask 81 equal to 16, together
        // with a skipping composer.
        if ((changed and 81) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = ComposerScope.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // trace section: PollInformationCard (Polling.kt:501)
            }
            // No modifier is passed, so the title sizes to its text; the 65022 default mask also
            // leaves the modifier defaulted.
            TextComponent.text(title, null, 0L, 0L, null, null, null, 0L, null, TextAlignment.boxed(TextAlignment.center()), 0L, 0, false, 0, null, null, composer, 0, 0, 65022)
        }
    }
}
