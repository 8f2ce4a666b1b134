/*
 * Composable row content for one poll option. It emits a Row layout node holding either a checkbox
 * or a radio button that shows the captured checked state, followed by an 8 dp spacer. The
 * control's colors come from the PollColors accent and the first palette color. The constructor
 * captures showCheckbox, checked and the caller's change flags, and the control reads those flags
 * when it is invoked.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class PollButtonLambda(
    private val showCheckbox: Boolean,
    private val checked: Boolean,
    private val colors: PollColors,
    private val changedFlags: Int
) : Lambda<Unit>(3), Function3<RowContentScope, Composer, Int, Unit> {

    /**
     * No skip check is made here, so each invocation emits the whole row and its child control
     * again.
     */
    override fun invoke(scope: RowContentScope, composer: Composer, changed: Int) {
        val tracer = ComposerScope.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            // trace section: PollButton (Polling.kt:287)
        }
        // Row with the default arrangement and alignment
        composer.startReplaceableGroup(693286680)
        val modifier: CoreTextFieldColors = CoreTextFieldColors.EMPTY
        // Start arrangement and top alignment are the Row defaults, and they decide how the
        // children are placed.
        val measurePolicy = RowLayout.measurePolicy(Arrangements.start(), Alignments.Values.top(), composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(UiLocals.localDensity()) as ScreenDensity
        val layoutDirection = composer.consume(UiLocals.localLayoutDirection()) as LayoutDirection
        val viewConfiguration = composer.consume(UiLocals.localViewConfiguration()) as GestureConfiguration
        val factory: () -> UiNode = UiNode.Setters.factory()
        val content = ModifierMaterializer.materializerOf(modifier)
        // A UiNode can only be emitted through a NodeApplier; any other applier aborts here before
        // a node is started.
        if (composer.currentApplier() !is NodeApplier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // On first composition a node is built from the factory; on recomposition the node already
        // in this slot is reused.
        if (composer.isInserting()) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // The measure policy, density, layout direction and view configuration are written to the
        // node between disableReusing and enableReusing.
        composer.disableReusing()
        NodeValueSetter.set(composer, measurePolicy, UiNode.Setters.setMeasurePolicy())
        NodeValueSetter.set(composer, density, UiNode.Setters.setDensity())
        NodeValueSetter.set(composer, layoutDirection, UiNode.Setters.setLayoutDirection())
        NodeValueSetter.set(composer, viewConfiguration, UiNode.Setters.setViewConfiguration())
        composer.enableReusing()
        content.invoke(NodeUpdater<UiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        composer.startReplaceableGroup(-678309503)
        // Each branch has its own group key, so flipping showCheckbox makes the composer drop one
        // control and insert the other.
        if (showCheckbox) {
            composer.startReplaceableGroup(-841056570)
            // (changedFlags shr 12) and 0xe moves the change bits of checked (bits 13 to 15) into
            // the first-parameter slot, and 0x30 sets the second parameter's bits; for example,
            // 0x4000 becomes 0x34.
            CheckboxComponent.checkbox(checked, null, null, false, null, CheckboxColorDefaults.colors(colors.accentColor, colors.palette[0].color, 0L, 0L, 0L, composer, 262144, 28), composer, ((changedFlags shr 12) and 0xe) or 0x30, 28)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-841056123)
            RadioButtonComponent.radioButton(checked, null, null, false, null, RadioButtonColorDefaults.colors(colors.accentColor, colors.palette[0].color, 0L, composer, 4096, 4), composer, ((changedFlags shr 12) and 0xe) or 0x30, 28)
            composer.endReplaceableGroup()
        }
        // Fixed 8 dp gap placed after the control, built on the empty modifier.
        UiElements.spacer(ReflectionLoader.width(CoreTextFieldColors.EMPTY, DensityHelper.dp(8.0f)), composer, 6)
        // Groups close in reverse order of opening: the two inner groups, then the node, then the
        // layout and Row groups. The counts must match the starts exactly.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
