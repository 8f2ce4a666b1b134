/*
 * Applies tree edits to a LayoutNode hierarchy in which each edited node must be a GroupNode; any
 * other type raises an error. Children are inserted bottom-up only, and inserts and moves fire the
 * group's invalidateCallback when one is set.
 */
package o

class LocalTextSelectionColorsApplier(node: LayoutNode) : AbstractApplier<LayoutNode>(node) {
    override fun insertTopDown(index: Int, instance: LayoutNode) {
        // Ignored as we insert bottom-up
    }

    override fun insertBottomUp(index: Int, instance: LayoutNode) {
        // An index already inside the list overwrites that slot, while a larger one appends; the
        // new child then gets the group's invalidate listener.
        val group = current as? GroupNode ?: error("Cannot only insert VNode into Group")
        if (index < group.children.size) {
            group.children[index] = instance
        } else {
            group.children.add(instance)
        }
        instance.attachInvalidateListener(group.invalidateListener)
        group.invalidateCallback()?.invoke()
    }

    override fun remove(index: Int, count: Int) {
        val group = current as? GroupNode ?: error("Cannot only insert VNode into Group")
        group.removeChildren(index, count)
    }

    override fun move(from: Int, to: Int, count: Int) {
        val group = current as? GroupNode ?: error("Cannot only insert VNode into Group")
        if (from > to) {
            // Moving backwards: each moved child goes right after the previous one
            var target = to
            repeat(count) {
                val child = group.children[from]
                group.children.removeAt(from)
                group.children.add(target, child)
                target++
            }
        } else {
            // Moving forwards: the removal shifts the target position down by one
            repeat(count) {
                val child = group.children[from]
                group.children.removeAt(from)
                // Example: children [a, b, c, d] with from 0, to 3, count 2 become [c, a, b, d].
                group.children.add(to - 1, child)
            }
        }
        group.invalidateCallback()?.invoke()
    }

    override fun onClear() {
        // Clearing works on root, not current, and removes all of its children.
        val group = root as? GroupNode ?: error("Cannot only insert VNode into Group")
        group.removeChildren(0, group.children.size)
    }
}
