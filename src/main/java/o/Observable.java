/*
 * Source that pushes values of type T to a subscribed observer.
 */
package o;

public interface Observable<T> {
   void subscribe(EventObserver<? super T> observer);
}
