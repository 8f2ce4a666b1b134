/*
 * Maps any input, null included, to the boxed Boolean true.
 */
package o;

import app.ValueMapper;

public final class AlwaysTrueMapper implements ValueMapper
{
    @Override
    public final Object map(final Object o) {
        return true;
    }
}
