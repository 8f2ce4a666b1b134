/*
 * Acquires resources straight from the holder and releases them asynchronously, by subscribing on
 * the io scheduler to the completable built for the resource.
 */
package o;

import io.reactivex.schedulers.Schedulers;

final class ResourceAdapterImpl extends ResourceAdapter
{
    @Override
    final void dispose() {
    }
    
    @Override
    final Resource acquireResource(final ResourceHolder resourceHolder) {
        return resourceHolder.acquire();
    }
    
    @Override
    final void releaseResource(final Resource resource) {
        // Release returns before the subscription finishes; the resource is closed only if the
        // completable reports an error, and success does nothing.
        Observables.subscribe(this.toCompletable(resource), new ResultObserver() {
            @Override
            public final void onError(final Throwable t) {
                resource.close();
            }
            
            @Override
            public final void onSuccess(final Object o) {
            }
        }, Schedulers.io());
    }
}
