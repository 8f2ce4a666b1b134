/*
 * Makes a context element act as a context that holds only itself. all and fold visit just this
 * one element, and plus hands the merge to ContextFolder. The four read methods ignore their slot
 * and forward the index to the given node.
 */
package o

abstract class AbstractContextHolder : ContextHolder {
    final override fun all(predicate: (CoreTextFieldColors.Key) -> Boolean): Boolean {
        return predicate(this)
    }

    final override fun <R> fold(initial: R, operation: (R, CoreTextFieldColors.Key) -> R): R {
        // The cast requires every subclass to also implement CoreTextFieldColors.Key.
        return operation(initial, this as CoreTextFieldColors.Key)
    }

    final override fun plus(context: CoreTextFieldColors): CoreTextFieldColors =
        ContextFolder.plus(this as CoreTextFieldColors.Key, context)

    final override fun writeTextAndRead(ignoredSlot: IconSlot, at: IconSemanticsNode, index: Int): Int =
        at.writeTextAndRead(index)

    final override fun emitEventAndRead(ignoredSlot: IconSlot, at: IconSemanticsNode, index: Int): Int =
        at.emitEventAndRead(index)

    final override fun lastCallInfoAndRead(ignoredSlot: IconSlot, at: IconSemanticsNode, index: Int): Int =
        at.lastCallInfoAndRead(index)

    final override fun resolveAndRead(ignoredSlot: IconSlot, at: IconSemanticsNode, index: Int): Int =
        at.resolveAndRead(index)
}
