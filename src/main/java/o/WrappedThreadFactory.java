/*
 * Creates threads through a delegate factory, wrapping each runnable so that it runs through
 * ThreadTasks.runTask on the new thread.
 */
package o;

import java.util.concurrent.ThreadFactory;

public final class WrappedThreadFactory implements ThreadFactory {

    private ThreadFactory delegate;

    @Override
    public final Thread newThread(Runnable runnable) {
        return delegate.newThread(() -> ThreadTasks.runTask(runnable));
    }

    public WrappedThreadFactory(ThreadFactory threadFactory) {
        delegate = threadFactory;
    }
}
