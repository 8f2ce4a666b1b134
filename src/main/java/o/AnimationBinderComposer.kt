/*
 * Applies an animation to a target through a composer. It keeps a scope holder and a state object
 * in the composer's slots, and creates each one only when its slot holds the sentinel value. The
 * state is also rebuilt when composer.read returns true for the scope. Each call refreshes the
 * state's finished listener and combines the state with the target.
 */
package o

import kotlin.coroutines.EmptyCoroutineContext

class AnimationBinderComposer(
    val finishedListener: Function2<`DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`, `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`, Unit>?,
    val animationSpec: getContentPaddingRight<`DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`>,
) : Function3<`CoreTextFieldKt$CoreTextField$4`, `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Any, `CoreTextFieldKt$CoreTextField$4`> {
    override fun invoke(cn: `CoreTextFieldKt$CoreTextField$4`, composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, any: Any): `CoreTextFieldKt$CoreTextField$4` {
        // In this method each IconCompatParcelizer call is matched by one
        // AudioAttributesImplApi26Parcelizer call, four of each, so keep the counts equal when
        // adding or moving slot reads.
        composer.apply {
            IconCompatParcelizer(996776706)

            IconCompatParcelizer(-723524056)

            IconCompatParcelizer(-3687241)
        }

        // Remembered coroutine scope holder, created once
        val scope = composer.ParcelableVolumeInfo().run {
            if (this == `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.AudioAttributesCompatParcelizer.AudioAttributesCompatParcelizer()) {
                `PaddingValuesModifier$measure$2`.read(EmptyCoroutineContext, composer)
                    .run {
                        LayoutOrientation(this)
                            .apply {
                                composer.AudioAttributesCompatParcelizer(this)
                            }
                    }
            } else {
                this
            }
        }.run {
            composer.AudioAttributesImplApi26Parcelizer()

            (this as LayoutOrientation).AudioAttributesCompatParcelizer
        }

        composer.AudioAttributesImplApi26Parcelizer()

        val left = animationSpec
        composer.IconCompatParcelizer(-3686930)
        // A true result forces a new state below even when the slot already holds one.
        val invalid = composer.read(scope)
        return composer.ParcelableVolumeInfo().run {
            if (invalid || this == `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`.AudioAttributesCompatParcelizer.AudioAttributesCompatParcelizer()) {
                `Recorder$State`(left as `PreviewView$ScaleType`, scope).also { newValue -> composer.AudioAttributesCompatParcelizer(newValue) }
            } else {
                this
            }
        }.run {
            // The listener is reassigned on every call, including when the state is reused, so a
            // changed finishedListener takes effect without rebuilding the state.
            composer.AudioAttributesImplApi26Parcelizer()

            (this as `Recorder$State`).RemoteActionCompatParcelizer = finishedListener

            `TextFieldKeyInputKt$textFieldKeyInput$2`.write(cn, 0f, 0f, 0f, 0f, 0f, 0L, null, true, null, 0L, 0L, 61439)
                .read(this as `CoreTextFieldKt$CoreTextField$4`)
        }.also {
            composer.AudioAttributesImplApi26Parcelizer()
        }
    }
}
