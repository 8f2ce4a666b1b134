/*
 * Builds a DefaultManagedHelper from a configuration, and its companion holds a LoadingScreen
 * composable written directly against the composer API. LoadingScreen opens a restart group and,
 * unless it can skip, emits one box layout node that fills the available size and centres its
 * content. It sets the box's measure policy, density, layout direction and view settings on that
 * node, then draws a circular progress indicator tinted with the current theme colour inside it.
 * Every group it opens is closed in reverse order, and a restart scope lets the composer run it
 * again later.
 */
package app

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.helpers.Themer
import kotlin.jvm.internal.Intrinsics

public class DefaultManagedHelperFactory : ManagedHelper.Factory {

    companion object {
        // Full-size box with a progress indicator tinted in the theme colour.
        @JvmStatic
        fun LoadingScreen(composer: UiComposer, changed: Int) {
            val restartComposer = composer.startRestartGroup(-13357722)
            // When no change bits are set and the composer permits skipping, the whole body is
            // skipped and the earlier output stays.
            if (changed == 0 && restartComposer.canSkip()) {
                restartComposer.skipToGroupEnd()
            } else {
                val tracer = ComposeTracing.tracer
                if (tracer != null && tracer.isTraceInProgress()) {
                    Intrinsics.checkNotNullParameter(
                        "com.prirero.android.ui.livestream.compose.LoadingScreen (LoadingScreen.kt:12)",
                        ""
                    )
                }
                val alignment = ContentAlignment.Companion.center()
                val modifier = SizeModifiers.fillMaxSize(UiModifier.Companion)
                restartComposer.startReplaceableGroup(733328855)
                val measurePolicy = BoxPolicies.rememberBoxMeasurePolicy(alignment, false, restartComposer, 6)
                restartComposer.startReplaceableGroup(-1323940314)
                val density: ScreenDensity = restartComposer.consume(UiLocals.density())
                val layoutDirection: LayoutDirection = restartComposer.consume(UiLocals.layoutDirection())
                val viewSettings: ViewSettings = restartComposer.consume(UiLocals.viewSettings())
                val nodeFactory = UiNode.Companion.factory()
                val materialized = NodeMaterializer.materializerOf(modifier)
                // Box nodes are built only through a NodeApplier, so any other applier throws
                // before a node is emitted.
                if (restartComposer.applier() !is NodeApplier) {
                    throw IllegalStateException("Invalid applier")
                }
                restartComposer.startReusableNode()
                // On the first composition the composer is inserting, so a new node is created; on
                // later passes the existing node in this slot is reused.
                if (restartComposer.insertsNodes()) {
                    restartComposer.createNode(nodeFactory)
                } else {
                    restartComposer.useNode()
                }
                restartComposer.disableReusing()
                NodeUpdater.set(restartComposer, measurePolicy, UiNode.Companion.measurePolicySetter())
                NodeUpdater.set(restartComposer, density, UiNode.Companion.densitySetter())
                NodeUpdater.set(restartComposer, layoutDirection, UiNode.Companion.layoutDirectionSetter())
                NodeUpdater.set(restartComposer, viewSettings, UiNode.Companion.viewSettingsSetter())
                restartComposer.enableReusing()
                materialized.invoke(SkippableNodeUpdater(restartComposer), restartComposer, 0)
                restartComposer.startReplaceableGroup(2058660585)
                restartComposer.startReplaceableGroup(-2137368960)
                val themeColor: Int = Themer.getThemeColor()
                // The colour is the theme's int shifted into the upper 32 bits of the 64-bit
                // value: for example, 0xFF2196F3 becomes 0xFF2196F300000000. Sign extension from
                // toULong is dropped by the shift.
                ProgressIndicators.circularProgressIndicator(
                    null,
                    Color(themeColor.toULong() shl 32),
                    0.0f,
                    restartComposer,
                    0,
                    5
                )
                // These ends close, in reverse order, the two inner groups, then the node, then
                // the two groups opened before the node.
                restartComposer.endReplaceableGroup()
                restartComposer.endReplaceableGroup()
                restartComposer.endNode()
                restartComposer.endReplaceableGroup()
                restartComposer.endReplaceableGroup()
            }
            // If a restart scope is returned, recomposition calls LoadingScreen again with bit 1
            // set. A call made with changed 0 therefore reruns with 1, and the skip check at the
            // top then fails.
            restartComposer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
                LoadingScreen(nextComposer, changed or 1)
            }
        }
    }

    override fun create(configuration: ManagedHelper.Configuration): ManagedHelper {
        // Each call makes a new helper, passing the configuration's context, name, callback and
        // option in that order.
        return DefaultManagedHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.option
        )
    }
}
