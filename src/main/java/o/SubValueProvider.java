/*
 * A value provider registered under the single name "sub". It returns a new SubValue on every
 * provide call, without using the reader, context or session.
 */
package o;

import java.util.Collection;
import java.util.Collections;

public final class SubValueProvider extends ValueProvider {
    @Override
    public final Object provide(ValueReader reader, ReadContext context, ReadSession session) {
        return new SubValue();
    }

    @Override
    public final Collection<String> names() {
        return Collections.singleton("sub");
    }
}
