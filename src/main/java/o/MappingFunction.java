/*
 * Converts an F into a T; equals' argument may be null.
 */
package o;

import javax.annotation.CheckForNull;

public interface MappingFunction<F, T> {
    T apply(F f);

    @Override
    boolean equals(@CheckForNull Object obj);
}
