/*
 * Writes a value into a caller-typed context, possibly throwing IOException.
 */
package o;

import java.io.IOException;

public interface ValueEncoder<TValue, TContext> {
    void encode(TValue tvalue, TContext tcontext) throws IOException;
}
