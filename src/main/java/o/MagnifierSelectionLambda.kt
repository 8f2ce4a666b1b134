/*
 * Sets up a ripple on the typography scope and registers a drag handler that collects the scope's
 * current layout.
 */
package o

class MagnifierSelectionLambda(private val fadeIn: FadeInRipple, private val magnifierScope: MagnifierScope) : (TypographyScope) -> Unit {
    override fun invoke(typographyScope: TypographyScope) {
        RippleHelper.addRipple(typographyScope, this.fadeIn)
        RippleHelper.setOnDrag(typographyScope, MagnifierSelectionLambda.layoutCollector(magnifierScope))
    }

    private companion object {
        // Adds the current layout to the list and reports whether one was there.
        private fun layoutCollector(magnifierScope: MagnifierScope): Function1<MutableList<Any?>, Boolean> {
            // When the holder is null, the list is left unchanged and false is returned.
            return { list ->
                magnifierScope.holder.value?.let { layout ->
                    list.add(layout)
                    true
                } ?: false
            }
        }
    }
}
