package o;

/**
 * Callback pair: onBegin gets a PreLayoutSpanMapping, and onEnd gets that mapping plus a
 * SpanGroupIndex.
 */
public interface SpanMappingListener<T>
{
    void onBegin(final PreLayoutSpanMapping<T> p0);
    
    void onEnd(final PreLayoutSpanMapping<T> p0, final SpanGroupIndex p1);
}
