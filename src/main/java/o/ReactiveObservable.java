/*
 * RxJava Observable whose subclasses must also accept a SignalObserver of Signal values through
 * subscribeObserver.
 */
package o;

import io.reactivex.Observable;

public abstract class ReactiveObservable<T> extends Observable<T> {

  public abstract void subscribeObserver(SignalObserver<? super Signal> observer);
}
