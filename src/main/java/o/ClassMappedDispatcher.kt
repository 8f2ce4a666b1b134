/*
 * Walks a tree of Element nodes linked through child and next, building text in a shared
 * TextBuffer. Every visit overload funnels into dispatch, which looks up a handler by the
 * element's exact runtime class. A handler gets this visitor and the element and can recurse with
 * write(element), add line breaks or attach spans with insert. An element with no handler just has
 * its children visited in order. Builder collects the class-to-handler registrations, and build
 * pairs them with a fresh buffer and a strategy that write() and delegate() hand off to.
 */
package o

import java.util.Collections
import java.util.HashMap

internal class ClassMappedDispatcher(
    private val reader: MemoryVitalReader,
    private val writer: VisitorProps,
    private val textBuffer: TextBuffer,
    private val factories: Map<Class<out Element>, ElementVisitor.Handler<*>>,
    private val strategy: ElementVisitor.Strategy
) : ElementVisitor {

            /**
             * Every overload forwards to dispatch unchanged; which handler runs is decided there
             * by runtime class, not by which overload was called.
             */
            override fun visit(x: UpdateRequestElement) {
                dispatch(x)
            }

            override fun visit(x: UpdateRequestLambdaElement) {
                dispatch(x)
            }

            override fun visit(x: LocalTracerFactoryElement) {
                dispatch(x)
            }

            override fun visit(x: TraceSamplerElement) {
                dispatch(x)
            }

            override fun visit(x: TracedHostsElement) {
                dispatch(x)
            }

            override fun visit(x: InterceptorLambdaElement) {
                dispatch(x)
            }

            override fun visit(x: TracedRequestListenerElement) {
                dispatch(x)
            }

            override fun visit(x: InterceptorElement) {
                dispatch(x)
            }

            override fun visit(x: SanitizeKeysElement) {
                dispatch(x)
            }

            override fun visit(x: TracingFeature) {
                dispatch(x)
            }

            override fun visit(x: TraceCountElement) {
                dispatch(x)
            }

            override fun visit(x: NestedInterceptorElement) {
                dispatch(x)
            }

            override fun visit(x: TraceWriter) {
                dispatch(x)
            }

            override fun visit(x: InterceptorCompanionElement) {
                dispatch(x)
            }

            override fun visit(x: ResolveMetricsElement) {
                dispatch(x)
            }

            override fun visit(x: TracesFilePersistenceStrategy) {
                dispatch(x)
            }

            override fun visit(x: SanitizeMetricsElement) {
                dispatch(x)
            }

            override fun visit(x: SpanEventMapperWrapper) {
                dispatch(x)
            }

            override fun visit(x: MapperWrapperCompanionElement) {
                dispatch(x)
            }

            override fun visit(x: SpanEventSerializer) {
                dispatch(x)
            }

            override fun visit(x: DdSpanToSpanEventMapper) {
                dispatch(x)
            }

            override fun visit(x: TraceOriginElement) {
                dispatch(x)
            }

            override fun visit(x: ResolveTracerElement) {
                dispatch(x)
            }

            private fun dispatch(element: Element) {
                // The key is the exact runtime class, so a subclass of a registered type does not
                // get its parent's handler and falls through to child traversal.
                val writer = factories[element::class.java]
                if (writer != null) {
                    @Suppress("UNCHECKED_CAST")
                    (writer as ElementVisitor.Handler<Element>)
                        .handle(this, element)
                } else {
                    // Without a handler the element adds nothing itself and its children are
                    // visited in sibling order; next is read before accept so the walk continues
                    // even if visiting a node changes its next link.
                    var node = element.child
                    while (node != null) {
                        val next = node.next
                        node.accept(this@ClassMappedDispatcher)
                        node = next
                    }
                }
            }

            override fun reader(): MemoryVitalReader {
                return reader
            }

            override fun writer(): VisitorProps {
                return writer
            }

            override fun buffer(): TextBuffer {
                return textBuffer
            }

            /**
             * Same child walk as in dispatch, so a handler can emit its element's children at the
             * point it chooses in its own output.
             */
            override fun write(element: Element) {
                var node = element.child
                while (node != null) {
                    val next = node.next

                    node.accept(this@ClassMappedDispatcher)
                    node = next
                }
            }

            override fun ensureTrailingNewline() {
                // Appends only if the buffer is non-empty and does not already end in a newline:
                // "ab" gains one, while a buffer ending in a newline and an empty buffer stay
                // unchanged.
                if (textBuffer.length() > 0 && '\n' != textBuffer.builder[textBuffer.length() - 1]) {
                    textBuffer.builder.append('\n')
                }
            }

            /**
             * Unlike ensureTrailingNewline this appends unconditionally, so two calls in a row
             * leave a blank line.
             */
            override fun appendNewline() {
                textBuffer.builder.append('\n')
            }

            override fun length(): Int {
                return textBuffer.length()
            }

            override fun insert(index: Int, text: Any?) {
                // The range runs from index to the buffer's current length. With length 10 and
                // index 4 the text is applied over 4 to 10. A null text, a negative index, or an
                // index at or past the end does nothing.
                val length = textBuffer.length()
                if (text != null) {
                    if (length > index && index >= 0 && length <= textBuffer.length()) {
                        TextBuffer.setSpans(textBuffer, text, index, length)
                    }
                }
            }

            override fun <N : Element> insertFor(element: N, i: Int) {
                // When the reader's lookup has an entry for the element's class, the value it
                // builds from reader and writer is inserted at i through insert; otherwise nothing
                // happens.
                reader.read.write(element::class.java)?.run {
                    insert(i, read(reader, writer))
                }
            }

            override fun write() {
                strategy.onWrite(this)
            }

            override fun delegate(element: Element) {
                strategy.onElement(this, element)
            }

            override fun hasNext(element: Element): Boolean {
                return element.next != null
            }

            class Builder : ElementVisitor.Builder {
                private val factories = HashMap<Class<out Element>, ElementVisitor.Handler<*>>()
                private var fallback: ElementVisitor.Strategy? = null

                override fun <N : Element> register(
                    c: Class<N>,
                    write: ElementVisitor.Handler<in N>
                ): ElementVisitor.Builder {
                    // A second registration for the same class replaces the first; returning this
                    // allows chained calls.
                    factories[c] = write

                    return this
                }

                override fun build(
                    reader: MemoryVitalReader,
                    writer: VisitorProps
                ): ElementVisitor {
                    // Each dispatcher gets its own empty TextBuffer. The handler map is a
                    // read-only view of this builder's map, and DefaultStrategy is used when no
                    // fallback was set.
                    return ClassMappedDispatcher(
                        reader,
                        writer,
                        TextBuffer(),
                        Collections.unmodifiableMap(factories),
                        fallback ?: DefaultStrategy()
                    )
                }
            }
        }
