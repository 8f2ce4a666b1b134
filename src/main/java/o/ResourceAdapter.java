package o;

import io.reactivex.Completable;

/**
 * Acquires resources from their holders and releases them; toCompletable is the release of one,
 * run when subscribed to.
 */
abstract class ResourceAdapter {
    abstract void dispose();

    abstract Resource acquireResource(ResourceHolder resourceHolder);

    abstract void releaseResource(Resource resource);

    final Completable toCompletable(Resource resource) {
        return Completable.fromAction(resource::release);
    }
}
