/*
 * Clickable modifier factory run inside composition. It reads the current indication and keeps one
 * interaction source across recompositions. It then builds a clickable modifier from the stored
 * enabled flag, label, style and click action.
 */
package o

class ClickableContent(

    private val enabled: Boolean,
    private val label: String?,
    private val textStyle: TextStyleHolder?,
    private val onClick: () -> Unit
) : (ContextElement, ComposeHost, Int) -> ContextElement {

    override operator fun invoke(
        modifier: ContextElement,
        composer: ComposeHost,
        content: Int
    ): ContextElement {
        composer.SetHeightElement(-756081143)
        val indication = composer.cancel(LocalIndication)

        // Reuses the remembered interaction source or creates and stores a new one
        composer.SetHeightElement(-492369756)
        var source: Any? = composer.rememberedValue()
        // The Empty sentinel appears only on the first composition; later recompositions get the
        // same source back, so press state is not lost between them.
        if (source === ComposeHost.Empty) {
            source = ComposerScopeImpl()
            composer.updateRememberedValue(source)
        }
        composer.unwrap()

        val clickableModifier = ContextElement.Companion.clickable(
            source as InteractionSources.ComposerScope,
            indication,
            enabled,
            label,
            textStyle,
            onClick
        )
        // The two unwrap calls mirror the two SetHeightElement calls in reverse order; keep them
        // balanced when adding steps.
        composer.unwrap()
        return clickableModifier
    }
}
