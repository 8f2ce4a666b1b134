/*
 * Builds a new DefaultSpanMapper from the given context on every create call.
 */
package o;

final class DefaultSpanMapperFactory implements SpanMapperFactory {
    DefaultSpanMapperFactory() {
    }

    @Override // o.SpanMapperFactory
    public final SpanMapper create(SpanMapperContext context) {
        return new DefaultSpanMapper(context);
    }
}
