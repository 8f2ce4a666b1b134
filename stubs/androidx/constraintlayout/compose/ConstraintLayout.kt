/*
 * Stand-in for ConstraintLayout for Compose (androidx.constraintlayout:constraintlayout-compose is not served):
 * only what the app calls (createRefs, constrainAs with top/bottom links and Dimension.fillToConstraints). It
 * solves no constraints: the children are stacked top to bottom in the order they come, and a child whose
 * height is fillToConstraints takes the height the others leave.
 */
package androidx.constraintlayout.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** How a child is sized; only fillToConstraints is used. */
class Dimension private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        val fillToConstraints = Dimension("fillToConstraints")
    }
}

/** A child's reference; its anchors are what other children link to. */
class ConstrainedLayoutReference(val id: Any) {
    val top = HorizontalAnchor(this)
    val bottom = HorizontalAnchor(this)
}

class HorizontalAnchor(val reference: ConstrainedLayoutReference)

/** A child's top or bottom side, linked to another's anchor. */
class HorizontalAnchorable {
    var anchor: HorizontalAnchor? = null
        private set

    fun linkTo(anchor: HorizontalAnchor) {
        this.anchor = anchor
    }
}

class ConstrainScope(val parent: ConstrainedLayoutReference) {
    val top = HorizontalAnchorable()
    val bottom = HorizontalAnchorable()
    var height: Dimension? = null
}

/** The references createRefs hands out, destructured one by one. */
class ConstrainedLayoutReferences {
    private val refs = ArrayList<ConstrainedLayoutReference>()
    private fun ref(index: Int): ConstrainedLayoutReference {
        while (refs.size <= index) refs.add(ConstrainedLayoutReference(refs.size))
        return refs[index]
    }

    operator fun component1() = ref(0)
    operator fun component2() = ref(1)
}

class ConstraintLayoutScope(private val column: ColumnScope) {
    private val parent = ConstrainedLayoutReference("parent")

    fun createRefs() = ConstrainedLayoutReferences()

    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier {
        val scope = ConstrainScope(parent).apply(constrainBlock)
        return if (scope.height == Dimension.fillToConstraints) with(column) { this@constrainAs.weight(1f) } else this
    }
}

@Composable
fun ConstraintLayout(modifier: Modifier = Modifier, content: @Composable ConstraintLayoutScope.() -> Unit) {
    Column(modifier) { ConstraintLayoutScope(this).content() }
}
