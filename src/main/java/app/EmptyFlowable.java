/*
 * Shared flowable that emits no items and completes as soon as it is subscribed. As a scalar
 * supplier, its `call` returns null to mark emptiness.
 */
package app;

import io.reactivex.internal.subscriptions.EmptySubscription;

public final class EmptyFlowable extends BaseFlowable<Object> implements ScalarSupplier<Object> {
   public static final BaseFlowable<Object> INSTANCE = new EmptyFlowable();

   private EmptyFlowable() {
   }

   @Override
   public final void subscribeActual(FlowSubscriber<? super Object> subscriber) {
      EmptySubscription.complete(subscriber);
   }

   public final Object call() {
      return null;
   }
}
