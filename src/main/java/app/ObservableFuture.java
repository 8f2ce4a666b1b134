/*
 * Extends Future with registration of a listener together with the executor it runs on.
 */
package app;

import com.google.errorprone.annotations.DoNotMock;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

@DoNotMock("Use the methods in Futures (like immediateFuture) or SettableFuture")
public interface ObservableFuture<V> extends Future<V> {
  void addListener(Runnable listener, Executor executor);
}
