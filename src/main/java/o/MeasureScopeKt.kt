/*
 * Keeps two shared slots, an Int and a stack of state-callback pairs, each returned by its
 * accessor. withPair creates the stack with room for 16 on first use, pushes a pair, runs the
 * block and pops it.
 */
@file:JvmName("MeasureScopeKt")

package o

private val intSlotHolder = Slot<Int>()

private val pairSlotHolder = Slot<PairStack<Pair<(TrackedState<*>) -> Unit, (TrackedState<*>) -> Unit>>>()

fun intSlot(): Slot<Int> {
    return intSlotHolder
}


fun pairSlot(): Slot<PairStack<Pair<(TrackedState<*>) -> Unit, (TrackedState<*>) -> Unit>>> {
    return pairSlotHolder
}


fun <T> lazyRowState(value: () -> T): LazyRowState<T> {
    return OffsetInspectorInfo(value, null) as LazyRowState<T>
}

inline fun <R> withPair(pair: (LazyRowState<*>) -> Unit, pair2: (LazyRowState<*>) -> Unit, conditionBlock: () -> R) {
    val slot = pairSlot()
    var pairStack = slot.value
    if (pairStack == null) {
        pairStack = PairStack(arrayOfNulls(16))
        slot.value = pairStack
    }

    val newElement = Pair(pair, pair2)
    try {
        pairStack.push(newElement)
        conditionBlock()
    } finally {
        // Popping in finally keeps the stack balanced even when the block throws.
        pairStack.truncate(pairStack.size - 1)
    }
}
