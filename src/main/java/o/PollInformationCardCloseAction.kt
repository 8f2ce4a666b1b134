/*
 * Composable slot content for a close action, which draws the close drawable labelled "close" and
 * tints it with the first palette entry of the captured PollColors.
 */
package o

import com.lpl.lpleventsv2.R
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class PollInformationCardCloseAction(
    private val colors: PollColors
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // If the masked flags equal 2 and the composer is skipping, nothing is emitted and the
        // composer jumps to the end of the group.
        if ((changed and 11) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = ComposerScope.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // trace section: PollInformationCard (Polling.kt:482)
            }
            IconComponent.icon(UiElements.painterResource(R.drawable.close, composer), "close", null, colors.palette[0].color, composer, 56, 4)
        }
    }
}
