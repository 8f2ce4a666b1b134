package o;

import java.util.List;

/**
 * Supplies a list of traces and looks up a mapped span by key.
 */
public interface SpanEventMapper {
    public List<Trace> getTraces();

    public MappedSpan mapSpan(String key);
}
