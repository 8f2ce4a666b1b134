/*
 * Provides three shared animation specs and a helper that moves an animatable value to a target.
 * The specs are built once in the companion, so each accessor returns the same instance on every
 * call. animate takes its spec from the incoming trigger when present, otherwise from the outgoing
 * one, and snaps when neither trigger is given.
 */
package o

class GestureCancellationException {
    companion object {
        private val primaryCache: DurationAnimationSpec<DensityHelper> =
            DurationAnimationSpec(120, easing = DefaultEasings.standard())

        /**
         * Same easing as the tertiary spec with a longer duration; primary and tertiary share a
         * duration of 120 but differ in easing.
         */
        private val secondaryCache: DurationAnimationSpec<DensityHelper> =
            DurationAnimationSpec(150, easing = CardView(0.4f, 0.6f))

        private val tertiaryCache: DurationAnimationSpec<DensityHelper> =
            DurationAnimationSpec(120, easing = CardView(0.4f, 0.6f))

        @JvmStatic
        fun primarySpec(): DurationAnimationSpec<DensityHelper> = primaryCache

        @JvmStatic
        fun secondarySpec(): DurationAnimationSpec<DensityHelper> = secondaryCache

        @JvmStatic
        fun tertiarySpec(): DurationAnimationSpec<DensityHelper> = tertiaryCache

        /**
         * The stiffness argument is wrapped by DensityHelper.of and used as the target value. The
         * local primaryCache below shadows the companion field of the same name and holds the
         * chosen spec.
         */
        @JvmStatic
        suspend fun animate(
            scope: EncodeException<DensityHelper, *>,
            stiffness: Float,
            visibilityState: AnimationTrigger?,
            animations: AnimationTrigger?
        ) {
            // Pick the spec from the newer trigger first, then from the older one
            val primaryCache = if (animations != null) {
                DraggableHelper.incomingSpec(animations)
            } else if (visibilityState != null) {
                DraggableHelper.outgoingSpec(visibilityState)
            } else {
                null
            }

            // Without a spec the value is set directly
            if (primaryCache != null) {
                scope.animateTo(
                    DensityHelper.of(stiffness),
                    primaryCache
                )
            } else {
                scope.snapTo(DensityHelper.of(stiffness))
            }
        }
    }
}
