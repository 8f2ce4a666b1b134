/*
 * Handles the b and strong tags by creating spans from whatever factory the configuration has
 * registered under BoldEmphasis.
 */
package o;

import java.util.Arrays;
import java.util.Collection;

public final class BoldTextReader extends HtmlTagHandler
{
    @Override
    public final Object readValue(final SpanConfiguration configuration, final RenderState renderState, final HtmlTag tag) {
        final SpanFactory value = configuration.modCount.get(BoldEmphasis.class);
        // When no factory is registered, no span is produced and null is returned.
        if (value == null) {
            return null;
        }
        return value.createSpans(configuration, renderState);
    }
    
    @Override
    public final Collection<String> tagNames() {
        return Arrays.asList("b", "strong");
    }
}
