/*
 * Shared Continuation that ignores the finished task and returns TaskHelper.getResult(); the
 * private constructor leaves INSTANCE as its only object.
 */
package app;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class ContinuationSingleton implements Continuation
{
    static final Continuation INSTANCE;
    
    static {
        INSTANCE = new ContinuationSingleton();
    }
    
    private ContinuationSingleton() {
    }
    
    @Override
    public final Object then(final Task task) throws Exception {
        return TaskHelper.getResult();
    }
}
