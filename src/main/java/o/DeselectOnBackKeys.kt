/*
 * Supplies a focus-node key and two ways to attach focus behaviour to a Modifier chain.
 * focusTarget passes a modifier, an inspector callback and DeselectOnBackHandler3.handler to
 * TextFieldFactory.composed. withFocusNode appends a given FocusNode and then the resetLocals
 * chain. focusNodeKey returns one FunctionWrapper, created when the object is initialised.
 */
package o

object DeselectOnBackKeys {
    /**
     * Created once, so every focusNodeKey call returns this same instance.
     */
    private val handler = FunctionWrapper<FocusNode?>(DeselectOnBackHandler.handler)

    // Provides null for each of the three locals, so values from enclosing nodes do not reach the nodes below.
    private val resetLocals: Modifier = Modifier
        .read(
            object : LocalProvider<FocusPropertiesNode?> {
                // Keyed by the value of KeyCommand.AudioAttributesCompatParcelizer(), so this
                // provider answers lookups for the FocusPropertiesNode local.
                override fun key(): FunctionWrapper<FocusPropertiesNode?> {
                    return KeyCommand.AudioAttributesCompatParcelizer()
                }

                // Applies the predicate to this element alone and returns its answer, as a
                // single-element chain would.
                override fun RemoteActionCompatParcelizer(predicate: (Modifier.AudioAttributesCompatParcelizer) -> Boolean): Boolean {
                    return predicate(this)
                }

                // Folds this element into the accumulator exactly once.
                override fun <R> write(initial: R, operation: (R, Modifier.AudioAttributesCompatParcelizer) -> R): R {
                    return operation(initial, this)
                }

                // Returning null here is what hides any FocusPropertiesNode supplied further up.
                override fun value(): FocusPropertiesNode? {
                    return null
                }

                // Chains the other modifier after this provider through ModifierDefaults.combine,
                // keeping this provider first.
                override fun read(other: Modifier): Modifier {
                    return ModifierDefaults.combine(this, other)
                }
            }
        )
        .read(
            object : LocalProvider<FocusEventNode?> {
                // Same pattern as the provider above, but for the FocusEventNode local, keyed by
                // FocusEventLocals.key().
                override fun key(): FunctionWrapper<FocusEventNode?> {
                    return FocusEventLocals.key()
                }

                override fun RemoteActionCompatParcelizer(predicate: (Modifier.AudioAttributesCompatParcelizer) -> Boolean): Boolean {
                    return predicate(this)
                }

                override fun <R> write(initial: R, operation: (R, Modifier.AudioAttributesCompatParcelizer) -> R): R {
                    return operation(initial, this)
                }

                override fun value(): FocusEventNode? {
                    return null
                }

                override fun read(other: Modifier): Modifier {
                    return ModifierDefaults.combine(this, other)
                }
            }
        )
        .read(
            object : LocalProvider<FocusRequesterNode?> {
                // Same pattern again for the FocusRequesterNode local, keyed by
                // FocusRequesterLocals.key().
                override fun key(): FunctionWrapper<FocusRequesterNode?> {
                    return FocusRequesterLocals.key()
                }

                override fun RemoteActionCompatParcelizer(predicate: (Modifier.AudioAttributesCompatParcelizer) -> Boolean): Boolean {
                    return predicate(this)
                }

                override fun <R> write(initial: R, operation: (R, Modifier.AudioAttributesCompatParcelizer) -> R): R {
                    return operation(initial, this)
                }

                override fun value(): FocusRequesterNode? {
                    return null
                }

                override fun read(other: Modifier): Modifier {
                    return ModifierDefaults.combine(this, other)
                }
            }
        )

    @JvmStatic
    fun focusNodeKey(): FunctionWrapper<FocusNode?> {
        return handler
    }

    @JvmStatic
    fun focusTarget(modifier: Modifier): Modifier {
        // Chooses the inspector callback from TabBaselineLayout.isDebugEnabled(): an empty lambda
        // when it returns true, TabBaselineLayout.noInspectorInfo() when it returns false.
        val inspectorInfo: (Inspection.Info) -> Unit = if (TabBaselineLayout.isDebugEnabled()) {
            { _ -> }
        } else {
            TabBaselineLayout.noInspectorInfo()
        }
        return TextFieldFactory.composed(modifier, inspectorInfo, DeselectOnBackHandler3.handler)
    }

    @JvmStatic
    fun withFocusNode(modifier: Modifier, focusNode: FocusNode): Modifier {
        // The focus node is appended first and resetLocals after it, so the three null locals come
        // after the node in the chain.
        return modifier.read(focusNode).read(resetLocals)
    }
}
