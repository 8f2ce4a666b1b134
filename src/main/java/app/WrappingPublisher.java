/*
 * Turns a completable source into a maybe that never emits a value and only forwards completion or
 * error. Each subscriber gets its own inner wrapper, which subscribes to the source and passes its
 * own handle downstream. Disposing the wrapper disposes the upstream handle, and the terminal
 * events mark the upstream as disposed before notifying downstream.
 */
package app;

import io.reactivex.internal.disposables.DisposableHelper;

public final class WrappingPublisher<T> extends BaseMaybe<T> {
   private BaseCompletable source;

   public WrappingPublisher(BaseCompletable source) {
      this.source = source;
   }

   @Override
   public final void subscribeActual(MaybeSubscriber<? super T> observer) {
      this.source.subscribe(new WrappingPublisher.WrappingSubscriber<>(observer));
   }

   static final class WrappingSubscriber<T> implements CompletableSubscriber, DisposableHandle {
      private MaybeSubscriber<? super T> downstream;
      private DisposableHandle upstream;

      WrappingSubscriber(MaybeSubscriber<? super T> downstream) {
         this.downstream = downstream;
      }

      /**
       * This assumes `onSubscribe` has already stored a handle; before that, `upstream` is null.
       */
      public final void dispose() {
         this.upstream.dispose();
         this.upstream = DisposableHelper.DISPOSED;
      }

      public final boolean isDisposed() {
         return this.upstream.isDisposed();
      }

      public final void onSubscribe(DisposableHandle disposable) {
         // `validate` rejects a null handle or a second handle after one is already set, so only
         // the first subscription is forwarded downstream.
         if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
         }
      }

      public final void onComplete() {
         this.upstream = DisposableHelper.DISPOSED;
         this.downstream.onComplete();
      }

      public final void onError(Throwable error) {
         this.upstream = DisposableHelper.DISPOSED;
         this.downstream.onError(error);
      }
   }
}
