/*
 * Moves a value toward a changing target using state kept by the composer. valueState remembers a
 * holder built from the first value and converter, a conflated channel, and wrappers that always
 * hold the latest policy and listener. Each composition sends the current target into the channel.
 * A launched loop hands each target to a StateChangeCollector, which moves the holder and calls
 * the listener. floatState and dimensionState adapt their inputs and remap change bits before
 * delegating, and every startGroup is matched by an endGroup on the same path.
 */
package o

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object BufferProviderState {
    /**
     * Built once with a null threshold; floatState compares against it by identity, so only this
     * exact instance is swapped for the thresholded policy.
     */
    private val defaultPolicy: DefaultMutationPolicy<Float> = MutationPolicyFactory.create(0.0f, 0.0f, null, 7)

    init {
        // The created policies are discarded.
        MutationPolicyFactory.create(
            0.0f,
            0.0f,
            DimensionValue.box(Thresholds.dimensionThreshold(DimensionValue.Companion)),
            3
        )
        MutationPolicyFactory.create(
            0.0f,
            0.0f,
            PointValue.box(Thresholds.pointThreshold(PointValue.Companion)),
            3
        )
        MutationPolicyFactory.create(
            0.0f,
            0.0f,
            BitsHelper.box(Thresholds.bitsThreshold(BitsHelper.Companion)),
            3
        )
        MutationPolicyFactory.create(
            0.0f,
            0.0f,
            Thresholds.boundsThreshold(BoundsValue.Companion),
            3
        )
        MutationPolicyFactory.create(
            0.0f,
            0.0f,
            Thresholds.intThreshold(Int.Companion),
            3
        )
        MutationPolicyFactory.create(
            0.0f,
            0.0f,
            IntPointValue.box(Thresholds.intPointThreshold(IntPointValue.Companion)),
            3
        )
        MutationPolicyFactory.create(
            0.0f,
            0.0f,
            SizeValue.box(Thresholds.sizeThreshold(SizeValue.Companion)),
            3
        )
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun floatState(
        f: Float,
        type: MutationPolicy<Float>?,
        composer: GroupComposer,
        changed: Int
    ): LazyRowState<Float> {
        composer.startGroup(841393235)
        composer.startGroup(841393485)
        val default: DefaultMutationPolicy<Float> = defaultPolicy
        val threshold: Float = 0.01f
        var policy = type
        if (policy === default) {
            // The default policy is replaced by one that uses the threshold.
            composer.startGroup(-3686930)
            // A new policy is created when the composer reports that the threshold changed, or on
            // the first pass while the slot still holds the empty marker; otherwise the stored
            // policy is reused.
            val thresholdChanged = composer.changed(threshold)
            var remembered = composer.rememberedValue()
            if (!thresholdChanged) {
                if (remembered === GroupComposer.Companion.empty()) {
                    remembered = MutationPolicyFactory.create(0.0f, 0.0f, threshold, 3)
                    composer.updateRememberedValue(remembered)
                }
            } else {
                remembered = MutationPolicyFactory.create(0.0f, 0.0f, threshold, 3)
                composer.updateRememberedValue(remembered)
            }
            composer.endGroup()
            policy = remembered as MutationPolicy<Float>?
        }
        composer.endGroup()
        val converter = Converters.floatConverter(Float.Companion)
        // Bits 1-3 stay in place, bits 7-9 move to 10-12, and bits 10-12 move to 13-15, which
        // valueState reads for the listener; for example, changed = 0x402 gives 0x2 | 0x2000 =
        // 0x2002.
        val shifted = changed shl 3
        val state = valueState(
            f,
            converter,
            policy,
            threshold,
            null,
            composer,
            (changed and 0xe) or (shifted and 0x1c00) or (shifted and 0xe000),
            0
        )
        composer.endGroup()
        return state
    }

    @JvmStatic
    fun dimensionState(
        f: Float,
        type: MutationPolicy<DimensionValue>?,
        composer: GroupComposer,
        changed: Int
    ): LazyRowState<DimensionValue> {
        composer.startGroup(-1364859110)
        // Bits 1-3 stay in place, bits 4-6 move to 7-9 (read for the policy), and bits 7-9 move to
        // 13-15; for example, changed = 0x12 gives 0x2 | 0x80 = 0x82. A defaults value of 8 sets
        // neither bit 4 nor 0x10, so the passed policy and the null listener are used as given.
        val state = valueState(
            DimensionValue.box(f),
            Converters.dimensionConverter(DimensionValue.Companion),
            type,
            null,
            null,
            composer,
            (changed and 0xe) or ((changed shl 3) and 0x380) or ((changed shl 6) and 0xe000),
            8
        )
        composer.endGroup()
        return state
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T, V : ValueVector> valueState(
        value: T,
        converter: ValueConverter<T, V>,
        type: MutationPolicy<T>?,
        threshold: T?,
        listener: ((T) -> Unit)?,
        composer: GroupComposer,
        changed: Int,
        defaults: Int
    ): LazyRowState<T> {
        composer.startGroup(1824613323)
        var policy = type
        // With bit 4 set, the passed type is ignored in favour of a policy built from the
        // threshold on first composition; that policy is kept even if the threshold later differs.
        if ((defaults and 4) != 0) {
            composer.startGroup(-3687241)
            var rememberedPolicy = composer.rememberedValue()
            if (rememberedPolicy === GroupComposer.Companion.empty()) {
                rememberedPolicy = MutationPolicyFactory.create(0.0f, 0.0f, threshold, 3)
                composer.updateRememberedValue(rememberedPolicy)
            }
            composer.endGroup()
            policy = rememberedPolicy as MutationPolicy<T>?
        }
        var onChange = listener
        // Bit 0x10 drops any passed listener.
        if ((defaults and 0x10) != 0) {
            onChange = null
        }
        composer.startGroup(-3687241)
        var rememberedProperty = composer.rememberedValue()
        // The holder is built only on first composition; later targets never rebuild it and reach
        // it only through the collector's transitionTo.
        if (rememberedProperty === GroupComposer.Companion.empty()) {
            rememberedProperty = EncodeException(value, converter)
            composer.updateRememberedValue(rememberedProperty)
        }
        composer.endGroup()
        val property = rememberedProperty as EncodeException<T, V>
        // These wrappers let the running loop read the current listener and policy through
        // listenerOf and specOf, rather than the ones captured at launch; bits 13-15 and 7-9 of
        // changed are shifted down to 1-3 for each.
        val listenerState: LazyRowState<((T) -> Unit)?> =
            UpdatedState.remember(onChange, composer, (changed shr 12) and 0xe)
        val specState: LazyRowState<MutationPolicy<T>?> =
            UpdatedState.remember(policy, composer, (changed shr 6) and 0xe)
        composer.startGroup(-3687241)
        var rememberedChannel = composer.rememberedValue()
        if (rememberedChannel === GroupComposer.Companion.empty()) {
            // A capacity of -1 is Channel.CONFLATED, so a newer value replaces an unreceived one
            // and trySend never fails for lack of room.
            rememberedChannel = Channel<T>(capacity = -1)
            composer.updateRememberedValue(rememberedChannel)
        }
        composer.endGroup()
        val channel = rememberedChannel as Channel<T>
        // Every composition offers the current target, even when it has not changed.
        Effects.sideEffect({ channel.trySend(value) }, composer)
        // The loop suspends until a value arrives and ends when the channel closes or the effect's
        // coroutine is cancelled.
        Effects.launchedEffect(channel, {
            for (received in channel) {
                // Skip to the most recent value if more have arrived.
                val latest = channel.tryReceive().getOrNull() ?: received
                // Each target runs in its own child coroutine, so a newer transition can start
                // while an older one is still running.
                launch {
                    StateChangeCollector(latest, property, specState, listenerState)()
                }
            }
        }, composer, 8)
        // Callers get the holder's moving value, not the target that was passed in.
        val state = property.result as LazyRowState<T>
        composer.endGroup()
        return state
    }

    /**
     * Reads the wrapper at call time, so the collector sees the listener from the latest
     * composition.
     */
    @JvmStatic
    fun <T> listenerOf(state: LazyRowState<((T) -> Unit)?>): ((T) -> Unit)? {
        return state.value()
    }

    /**
     * Reads the policy the same way, at call time.
     */
    @JvmStatic
    fun <T> specOf(state: LazyRowState<MutationPolicy<T>?>): MutationPolicy<T>? {
        return state.value()
    }
}
