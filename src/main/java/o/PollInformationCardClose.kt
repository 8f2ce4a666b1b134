/*
 * Composable icon content that draws the close drawable with the "close" content description,
 * tinted with the first palette color of the captured PollColors.
 */
package o

import com.lpl.lpleventsv2.R
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class PollInformationCardClose(
    private val colors: PollColors
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the change bits under mask 11 read 2, the caller has no relevant changes, so the
        // body is skipped if the composer allows it.
        if ((changed and 11) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = ComposerScope.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                // trace section: PollInformationCard (Polling.kt:465)
            }
            IconComponent.icon(UiElements.painterResource(R.drawable.close, composer), "close", null, colors.palette[0].color, composer, 56, 4)
        }
    }
}
