package o

/**
 * An element's spacing. Margin is the outer spacing that element configs hold (o/MediaTextConfig,
 * o/DividerConfig); nothing built reads its sides.
 */
object Spacing {
    class Margin
}
