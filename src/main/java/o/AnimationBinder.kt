/*
 * Turns a Boolean into an update value, and wraps targets in an animation modifier chain. read
 * adds a new update to the binding's list only when given true, so binding must be assigned first.
 * decorate builds one animation spec and passes it to both the decorator and the composer, so they
 * share it.
 */
package o

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzef

class AnimationBinder : onCreateMenu, zzef {

    lateinit var binding: supportNavigateUpTo.read

    constructor(binding: supportNavigateUpTo.read) {
        this.binding = binding
    }

    /**
     * Leaves binding unassigned, so read(true) throws until binding is set.
     */
    internal constructor()

    /**
     * A null or non-Boolean target throws at the cast. False gives the null-based result without
     * touching binding.
     */
    override fun read(target: Any?):
        removeAndRecycleViews =
        if (target as Boolean) {
            val layout = binding.AudioAttributesImplApi21Parcelizer
            val update = supportNavigateUpTo.write(layout, release.RemoteActionCompatParcelizer(binding))
            binding.write.`MediaBrowserCompat$MediaItem`.RemoteActionCompatParcelizer.add(update)
            update.AudioAttributesCompatParcelizer
        } else {
            measureChildCollapseMargins.RemoteActionCompatParcelizer(null)
        }

    companion object {

        // Wraps the target with an animation using the default spec and no finished listener
        @JvmStatic
        fun decorate(target: `CoreTextFieldKt$CoreTextField$4`): `CoreTextFieldKt$CoreTextField$4` {
            @Suppress("UNCHECKED_CAST")
            val animationSpec = AudioAttributesImplApi26Parcelizer.RemoteActionCompatParcelizer(0f, 0f, null, 7)
                as getContentPaddingRight<`DrawModifierKt$drawWithContent$$inlined$debugInspectorInfo$1`>
            return `CoreTextFieldKt$CoreTextField$5`.RemoteActionCompatParcelizer(
                target,
                if (`TabKt$TabBaselineLayout$3`.read()) {
                    AnimationBinderDecorator(animationSpec, null)
                } else {
                    `TabKt$TabBaselineLayout$3`.write()
                },
                AnimationBinderComposer(null, animationSpec),
            )
        }
    }
}
