/*
 * Records the animation spec and the finished listener as two named entries, "animationSpec" then
 * "finishedListener", in the list held by the given setting. The listener entry is added even when
 * it is null.
 */
package o

class AnimationBinderDecorator(
    val animationSpec: getContentPaddingRight<`DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`>,
    val finishedListener: Function2<`DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`, `DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`, Unit>?,
) : Function1<setMinWidth.write, Unit> {
    override fun invoke(setting: setMinWidth.write) {
        setting.apply {
            AudioAttributesCompatParcelizer.AudioAttributesCompatParcelizer.add(`TextFieldImplKt$CommonDecorationBox$3$decoratedLeading$1$1`("animationSpec", animationSpec))
            AudioAttributesCompatParcelizer.AudioAttributesCompatParcelizer.add(`TextFieldImplKt$CommonDecorationBox$3$decoratedLeading$1$1`("finishedListener", finishedListener))
        }
    }
}
