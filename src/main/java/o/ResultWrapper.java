/*
 * Abstract pair of an integer code and a Throwable, created through a static factory that returns
 * a ResultWrapperImpl.
 */
package o;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public abstract class ResultWrapper {

    static {
        Collections.unmodifiableSet(new HashSet<Integer>(Arrays.asList(2, 3)));
    }

    ResultWrapper() {
    }

    public static ResultWrapper create(int code, Throwable error) {
        return new ResultWrapperImpl(code, error);
    }

    public abstract int getCode();

    public abstract Throwable getError();
}
