/*
 * Span event carrying a name, resource and service, which dispatches itself to a visitor.
 * Alongside it, a lookup interface lists traces and maps a key to a mapped span.
 */
package o;

import java.util.List;

public final class SpanEventMapper extends SpanEventBase {
    public String name;
    public String resource;
    public String service;

    @Override
    public final void accept(SpanEventVisitor spanEventVisitor) {
        spanEventVisitor.visit(this);
    }

    public SpanEventMapper(String str, String str2, String str3) {
        this.name = str;
        this.resource = str2;
        this.service = str3;
    }

    public SpanEventMapper() {
    }
}

interface TraceSpanLookup {
    public List<Trace> getTraces();

    public MappedSpan mapSpan(String key);
}
