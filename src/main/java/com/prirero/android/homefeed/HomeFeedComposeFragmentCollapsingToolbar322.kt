/*
 * A two-argument body that takes a composer and an Int. It either skips via
 * composer.ResultReceiver() or draws a close icon. When it draws, it gets filledClose from the
 * fragment's `_access$CollapsingToolbar_Kz89ssw$lambda_13` accessor using icon. It builds the 24
 * by 24 vector image named Filled.Close only when the static cache field is empty. It then passes
 * that image, filledClose and the composer to
 * `ScrollableKt$mouseWheelScroll$1`.RemoteActionCompatParcelizer. Apart from that static field, no
 * state outlives a call.
 */
package com.prirero.android.homefeed

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import o.`AndroidMenu_androidKt$DropdownMenu$popupPositionProvider$1$1`
import o.`AndroidSelectionHandles_androidKt$DefaultSelectionHandle$1`
import o.AudioAttributesImplApi26Parcelizer
import o.`DrawModifierKt$drawWithCache$2`
import o.`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`
import o.`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`
import o.`LazyDslKt$LazyRow$1`
import o.`ScrollableKt$mouseWheelScroll$1`
import o.`TextFieldCursorKt$cursorAnimationSpec$1`
import o.`TextFieldKeyInput$process$2$3`
import o.`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`
import o.`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`
import o.`TextFieldState$onValueChangeOriginal$1`
import o.`TextState$onTextLayout$1`
import o.getSlidingPaneLayout

/* renamed from: com.prirero.android.homefeed.HomeFeedComposeFragment$CollapsingToolbar$3$2$2 */
internal class HomeFeedComposeFragmentCollapsingToolbar322(
    private val icon: `LazyDslKt$LazyRow$1`<`TextFieldKeyInput$process$2$3`>
) : Lambda<Unit>(2), (`IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, Int) -> Unit {
    override fun invoke(composer: `IntrinsicMeasureBlocks$VerticalMaxWidth$1$1`, changed: Int) {
        // The body runs unless the masked bits equal 2 and the composer check also returns true.
        // For example, changed 2 gives 2 and 11 = 2, so the composer decides, while changed 3
        // gives 3 and the body runs at once.
        if ((changed and 11) != 2 || !composer.`MediaSessionCompat$QueueItem`()) {
            if (`IntrinsicMeasureBlocks$VerticalMaxHeight$1$1`.RemoteActionCompatParcelizer?.AudioAttributesCompatParcelizer() == true) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.HomeFeedComposeFragment.CollapsingToolbar.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:340)",
                    ""
                )
            }

            val filledClose = HomeFeedComposeFragment.`_access$CollapsingToolbar_Kz89ssw$lambda_13`(icon)
            // The close icon is built once and then cached in a static field.
            var closeFilledIcon = AudioAttributesImplApi26Parcelizer.AudioAttributesImplBaseParcelizer
            // On the first run the field is null and the construction below runs; later runs find
            // the stored icon and go straight to the call at the end.
            if (closeFilledIcon == null) {
                val width = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(24.0f)
                val height = `DrawModifierKt$drawWithCache$2`.IconCompatParcelizer(24.0f)
                // The builder receives the name Filled.Close and the two sizes made from 24.0f
                // above.
                val builder = `TextFieldSelectionManager_androidKt$textFieldMagnifier$1$1`.IconCompatParcelizer("Filled.Close", width, height)
                val fillType = `AndroidMenu_androidKt$DropdownMenu$popupPositionProvider$1$1`.write()
                val fillColor = `TextFieldKeyInput$process$2$3`.write()
                val fill: `TextFieldCursorKt$cursorAnimationSpec$1` = `AndroidSelectionHandles_androidKt$DefaultSelectionHandle$1`(fillColor, 0.toByte())
                val cap = `TextFieldState$onValueChangeOriginal$1`.IconCompatParcelizer()
                val join = `TextState$onTextLayout$1`.AudioAttributesCompatParcelizer()
                val path = getSlidingPaneLayout()
                // Twelve points follow, the first added by AudioAttributesImplBaseParcelizer and
                // the others by IconCompatParcelizer. They are point-symmetric about the centre
                // (12, 12): (19, 6.41) pairs with (5, 17.59), because 19 + 5 and 6.41 + 17.59 both
                // make 24.
                path.IconCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`.AudioAttributesImplBaseParcelizer(19.0f, 6.41f))
                path.IconCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`.IconCompatParcelizer(17.59f, 5.0f))
                path.IconCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`.IconCompatParcelizer(12.0f, 10.59f))
                path.IconCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`.IconCompatParcelizer(6.41f, 5.0f))
                path.IconCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`.IconCompatParcelizer(5.0f, 6.41f))
                path.IconCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`.IconCompatParcelizer(10.59f, 12.0f))
                path.IconCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`.IconCompatParcelizer(5.0f, 17.59f))
                path.IconCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`.IconCompatParcelizer(6.41f, 19.0f))
                path.IconCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`.IconCompatParcelizer(12.0f, 13.41f))
                path.IconCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`.IconCompatParcelizer(17.59f, 19.0f))
                path.IconCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`.IconCompatParcelizer(19.0f, 17.59f))
                path.IconCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`.IconCompatParcelizer(13.41f, 12.0f))
                // A last element, taken from a static field rather than built from coordinates, is
                // appended after the twelve points.
                path.IconCompatParcelizer.add(`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1$2`.AudioAttributesCompatParcelizer.RemoteActionCompatParcelizer)
                // The path list, fill type, fill, cap and join go to the builder with fixed
                // numeric arguments, and the built result is read once more to give the icon that
                // is cached below.
                closeFilledIcon = builder.read(
                    path.IconCompatParcelizer, fillType, "", fill, 1.0f, null, 1.0f, 1.0f, cap, join, 1.0f,
                    0.0f, 1.0f, 0.0f
                ).read()
                // Storing the icon in the static field lets later runs skip the whole
                // construction.
                AudioAttributesImplApi26Parcelizer.AudioAttributesImplBaseParcelizer = closeFilledIcon
            }

            // The !! holds because the branch above assigned the field whenever it was null. The
            // icon, a fixed string, null, filledClose and the composer are passed along with the
            // integers 48 and 4.
            `ScrollableKt$mouseWheelScroll$1`.RemoteActionCompatParcelizer(
                closeFilledIcon!!,
                "very empty", null, filledClose, composer,
                48,
                4
            )
        } else composer.ResultReceiver()
    }
}
