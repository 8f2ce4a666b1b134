/*
 * Declares a Handler and an Executor that each subclass must supply.
 */
package o;

import android.os.Handler;

import java.util.concurrent.Executor;

public abstract class ThreadProvider {
    public abstract Handler getMainHandler();

    public abstract Executor getBackgroundExecutor();
}
