/*
 * Draws the floating action button for the holder's script info, using the icon drawn by
 * HomeFeedReflectionLambda as its content. The button is tinted with the navigation bar background
 * colour from the theme's default config. When the holder has no script info, this group emits
 * nothing.
 */
package com.prirero.android.homefeed

import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import kotlin.jvm.internal.Intrinsics
import shared.AnimateScrollByLambda
import o.ColorUtils
import shared.ComposeLambdas
import o.Composer
import shared.TraceState

/**
 * Shows the action button for the holder's [AppScriptInfo], when there is one, coloured with the
 * navigation bar background colour of the theme.
 */
internal class HomeFeedBlocksLambda(
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment,
) : Function2<Composer, Int, Any> {
    override fun invoke(composer: Composer, changed: Int): Any {
        // Nothing changed and the composer may skip this group.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceState.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.HomeFeedComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:110)",
                    ""
                )
            }
            val appScriptInfo: AppScriptInfo? = this.holder.appScriptInfo
            // The holder's value is copied to a local so the null check and the action built from
            // it see the same instance.
            if (appScriptInfo != null) {
                val function: Function0<Unit> = HomeFeedActionLambda(this.fragment, appScriptInfo)
                // The parsed ARGB int is moved into the top 32 bits of a Long. For example,
                // 0xFF000000 (-16777216) becomes 0xFFFFFFFFFF000000 after toULong, and the shift
                // by 32 drops the sign-extended half, leaving 0xFF00000000000000 for
                // ColorUtils.color.
                val themeHelper: ThemeHelper = this.fragment.themeHelper
                AnimateScrollByLambda.actionButton(
                    function,
                    null,
                    null,
                    null,
                    ColorUtils.color(
                        themeHelper.parseColor(
                            themeHelper.themeConfig().getDefault().path("navigation_bar").path("background_color").asText(),
                            -1
                        ).toULong() shl 32
                    ),
                    0L,
                    null,
                    ComposeLambdas.composableLambda(composer, -1586355738, HomeFeedReflectionLambda(this.fragment)),
                    composer,
                    12582912,
                    110
                )
            }
        }
        return Unit
    }
}
