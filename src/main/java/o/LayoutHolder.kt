/*
 * Holds per-key layout state for an owner node: packed position and size, an optional layer target
 * and icon slot, a layer callback, and an observable invalidation value made once at construction.
 */
package o

class LayoutHolder(owner: OwnerNode,
                   key: Long) {
    @JvmField
    val key: Long
    @JvmField
    var layerTarget: LayerTarget? = null
    @JvmField
    var size: Long
    @JvmField
    val invalidationState: ObservableValue
    internal var parentNode: ParentLink.Node? = null
    internal var owner: OwnerNode
    internal var callback: (LayerTarget) -> Unit
    @JvmField
    var position: Long
    @JvmField
    var icon: IconSlot? = null

    init {
        this.owner = owner
        this.key = key
        // The callback starts as UnitNoOpLambda, which ignores its target, until something assigns
        // a real one.
        this.callback = UnitNoOpLambda
        this.position = PackedPosition.zero()
        this.size = PackedSize.zero()
        this.invalidationState = ObservableValues.create(Unit, AlwaysChangedPolicy.instance!! as ChangePolicy) as ObservableValue
    }
}
