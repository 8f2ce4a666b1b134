/*
 * Composes the refresh control: a translated refresh label in the given text color, then a refresh
 * icon rotated by a value animated through an infinite transition. The rotation target follows the
 * state's refreshing flag. The label and the icon share textColor.
 */
package com.prirero.android.offline

import androidx.fragment.app.strictmode.FragmentStrictMode
import com.lpl.lpleventsv2.R
import o.CoreTextFieldColors
import o.DensityHelper
import common.Easings
import common.InfiniteAnimations
import common.InfiniteTransitionState
import o.MatchParentSizeInspector
import common.OfflineHomeUiState
import common.ScrollableKtMouseWheelScroll
import common.TracerHolder
import common.TranslationProvider
import common.UiComposer
import common.UiHelpers
import o.UpdateTransitionLambda
import kotlin.jvm.internal.Intrinsics

internal class OfflineHomeRefreshButton(
    private val proxy: TranslationProvider,
    private val textColor: Long,
    private val state: OfflineHomeUiState
) : (FragmentStrictMode.write, UiComposer, Int) -> Unit {
    override fun invoke(scope: FragmentStrictMode.write, composer: UiComposer, changed: Int) {
        // Skipping happens only when the flags masked with 0x51 equal 16 and the composer reports
        // it is skipping. Any other flag value composes the label and icon again.
        if ((changed and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Trace marker, only touched while a composition trace is running
            val tracer = TracerHolder.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:225)",
                    ""
                )
            }
            // The padding call sets toDp(8.0f) in one of its four slots and 0 in the other three.
            // The trailing integers are passed to drawText as they stand.
            MatchParentSizeInspector.drawText(
                proxy.translate("offline.notification.refresh"),
                UpdateTransitionLambda.padding(CoreTextFieldColors.DEFAULT, 0.0f, 0.0f, DensityHelper.toDp(8.0f), 0.0f, 11),
                textColor,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer,
                48, 0, 65528
            )

            val defaultElevation = InfiniteAnimations.rememberTransition(composer)
            // For example, isRefreshing true gives a target of 360 and false gives 0. The animated
            // value read for the icon is driven toward this target.
            val rotationTarget = if (state.isRefreshing) 360.0f else 0.0f
            // The linear tween is wrapped by UiHelpers.repeatForever before it is handed to the
            // transition together with the target.
            val rotationSpec = UiHelpers.repeatForever(
                UiHelpers.tweenSpec(1000, 0, Easings.linear(), 2),
                null,
                0L,
                6
            )
            val stability = InfiniteTransitionState.stability
            val rotation = InfiniteAnimations.animate(defaultElevation, rotationTarget, rotationSpec, composer)

            // The rotation is taken from rotation.current() at composition time and applied to the
            // icon through UiHelpers.rotate. The tint reuses textColor, so the icon matches the
            // label.
            ScrollableKtMouseWheelScroll.drawIcon(
                UiHelpers.loadPainter(R.drawable.ic_offline_refresh, composer),
                null,
                UiHelpers.rotate(CoreTextFieldColors.DEFAULT, rotation.current()),
                textColor,
                composer,
                56,
                0
            )
        }
    }
}
