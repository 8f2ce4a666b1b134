/*
 * Decorates a Processor.Factory so that every Processor the delegate creates is wrapped with the
 * hook.
 */
package o

class FeedVideoWrapper(private val delegate: Processor.Factory, private val hook: ProcessorHook) : Processor.Factory {
    override fun create(params: Processor.Params): Processor {
        return WrappingProcessor(delegate.create(params), hook)
    }
}
