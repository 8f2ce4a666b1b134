/*
 * Supplies a button's colours to Compose from four fixed values. Each state method chooses the
 * enabled or disabled colour from its flag and wraps that choice in a remembered state, inside its
 * own replaceable group. Equality and hashing cover all four colours. A pause and resume listener
 * interface for animators is also declared here.
 */
package app

import android.animation.Animator
import kotlin.jvm.internal.Intrinsics

class FixedButtonColors(
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val disabledBackgroundColor: Color,
    private val disabledContentColor: Color
) : ButtonSetState {

    override fun backgroundColorState(enabled: Boolean, composer: UiComposer, changed: Int): State<Color> {
        composer.startReplaceableGroup(-655254499)
        val tracer = ComposeTracing.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "androidx.compose.material.DefaultButtonColors.backgroundColor (Button.kt:583)",
                ""
            )
        }
        // For example, with enabled false the state carries disabledBackgroundColor. The group's
        // start key and the end call on the next line must stay paired.
        val state = UpdatedStates.rememberUpdatedState(if (enabled) backgroundColor else disabledBackgroundColor, composer, 0)
        composer.endReplaceableGroup()
        return state
    }

    override fun contentColorState(enabled: Boolean, composer: UiComposer, changed: Int): State<Color> {
        composer.startReplaceableGroup(-2133647540)
        val tracer = ComposeTracing.tracer
        if (tracer != null && tracer.isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "androidx.compose.material.DefaultButtonColors.contentColor (Button.kt:588)",
                ""
            )
        }
        val state = UpdatedStates.rememberUpdatedState(if (enabled) contentColor else disabledContentColor, composer, 0)
        composer.endReplaceableGroup()
        return state
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing exact classes means an instance of a subclass never equals a
        // FixedButtonColors, even when it has the same four colours.
        if (other == null || this::class != other::class) {
            return false
        }

        other as FixedButtonColors
        if (backgroundColor != other.backgroundColor) return false
        if (contentColor != other.contentColor) return false
        if (disabledBackgroundColor != other.disabledBackgroundColor) return false
        return disabledContentColor == other.disabledContentColor
    }

    override fun hashCode(): Int {
        // The four hashes are folded with multiplier 31 over the same fields equals compares, so
        // equal objects get equal hashes.
        var result = backgroundColor.hashCode()
        result = 31 * result + contentColor.hashCode()
        result = 31 * result + disabledBackgroundColor.hashCode()
        result = 31 * result + disabledContentColor.hashCode()
        return result
    }

    internal interface AnimationPauseListener {
        fun onAnimationPause(animator: Animator)

        fun onAnimationResume(animator: Animator)
    }
}
