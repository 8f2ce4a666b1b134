package o;

import java.io.IOException;

/**
 * Writes a value into a context. Failures surface as IOException.
 */
public interface requestSimpleAnimationsInNextLayout<TValue, TContext> {
    void encode(TValue tvalue, TContext tcontext) throws IOException;
}
