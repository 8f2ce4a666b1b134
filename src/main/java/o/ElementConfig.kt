package o

/**
 * What an element's config holds: its margin, handed in by the config and returned by margin().
 */
abstract class ElementConfig(private val margin: Spacing.Margin) {
    open fun margin(): Spacing.Margin = margin
}
