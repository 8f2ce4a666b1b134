/*
 * Chains transformations. The transform method passes the input through each delegate in list
 * order, feeds each output to the next delegate, and releases intermediate results along the way.
 * Equality, hash code and digest all come from the ordered delegate list, so two composites with
 * the same transformations in the same order match and digest alike.
 */
package o;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class CompositeTransformation<T> implements Transformation<T> {

    private final Collection<? extends Transformation<T>> delegates;

    @SafeVarargs
    public CompositeTransformation(final Transformation<T>... transformations) {
        // The list keeps the argument order. With no transformations, transform returns the input
        // unchanged.
        this.delegates = Arrays.asList(transformations);
    }

    @Override
    public final Resource<T> transform(final Context context, final Resource<T> resource, int width, final int height) {
        Resource<T> resource2 = resource;
        final Iterator<? extends Transformation<T>> iterator = this.delegates.iterator();
        while (iterator.hasNext()) {
            final Resource<T> transformed = iterator.next().transform(context, resource2, width, height);
            // release intermediate results that are neither the input nor the next result
            if (resource2 != null && !resource2.equals(resource) && !resource2.equals(transformed)) {
                resource2.release();
            }
            // With delegates A then B on input r, A yields a, then B yields b from a. The resource
            // a is released only if it differs from both r and b.
            resource2 = transformed;
        }
        return resource2;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof CompositeTransformation) {
            final CompositeTransformation other = (CompositeTransformation) o;
            return this.delegates.equals(other.delegates);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.delegates.hashCode();
    }

    @Override
    public final void updateDigest(final MessageDigest messageDigest) {
        final Iterator<? extends Transformation<T>> iterator = this.delegates.iterator();
        while (iterator.hasNext()) {
            // Each delegate adds to the digest in list order, so reordering changes the digest.
            iterator.next().updateDigest(messageDigest);
        }
    }
}
