/*
 * Casts the given object to a Throwable and throws a SynchronizationException with it as cause;
 * apply never returns normally.
 */
package o;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class TimeoutExceptionMapper implements computeScrollOffset.Function {
    @Override
    public final Object apply(Object obj) {
        throw new SynchronizationException("Timed out while trying to open db.", (Throwable) obj);
    }
}
