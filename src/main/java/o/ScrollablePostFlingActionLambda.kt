/*
 * Configures a TypographyScope by setting the stored label, then passing the action to addRipple
 * wrapped so it returns true.
 */
package o

class ScrollablePostFlingActionLambda(
    private val label: String,
    private val action: () -> Unit
) : kotlin.jvm.functions.Function1<TypographyScope, Unit> {
    override fun invoke(p1: TypographyScope) {
        p1.setLabel(label)
        p1.addRipple(ScrollablePostFlingCallbackLambda(action))
    }

}
