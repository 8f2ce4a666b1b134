package o

/**
 * Maps a topic element to its runtime Java class, for use as a mapping function.
 */
object ClassOfElement : (TopicElement) -> Class<out TopicElement> {
    override fun invoke(item: TopicElement): Class<out TopicElement> = item::class.java
}
