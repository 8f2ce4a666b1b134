/*
 * Builds, for each page, the list of annotation handlers to display, pairing each qualifying
 * annotation with a drawable resolved from the color configuration. Handlers are cached by page
 * index, so a later call reuses the handler for the same annotation object, creates new ones by
 * annotation type, and detaches those whose annotations disappeared. The listener callbacks call
 * refresh when qualifying annotations are created or removed, or when z-order changes.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.kk;

import java.util.ArrayList;
import java.util.List;

public class AnnotationMarkerProvider extends BaseAnnotationProvider implements AnnotationEvents.AnnotationListener {

    /**
     * When this resolves to null, getAnnotationItems returns an empty list for every page.
     */
    private final Drawable primaryDrawable;
    /**
     * Used only for annotations that have instant comments.
     */
    private final Drawable secondaryDrawable;
    /**
     * Holds the handlers returned by the last getAnnotationItems call for each page, so the next
     * call can reuse or detach them.
     */
    private final HandlerCache<List<AnnotationHandler>> handlerCache = new HandlerCache<>();
    private final ColorConfig colorConfig;

    public AnnotationMarkerProvider(Context context) {
        colorConfig = new ColorConfig(context);

        primaryDrawable = ColorResolver.resolve(context, colorConfig.primaryColorRes);
        secondaryDrawable = ColorResolver.resolve(context, colorConfig.secondaryColorRes);
    }

    /**
     * Matches by reference, so a distinct Annotation instance gets a new handler even if it
     * describes the same annotation; returns null when the page has no cached list.
     */
    private static AnnotationHandler findAnnotationHandler(List<AnnotationHandler> handlers, Annotation annotation) {
        if (handlers == null) { return null; }
        for (AnnotationHandler handler : handlers) {
            if (handler.annotation == annotation) {
                return handler;
            }
        }
        return null;
    }

    @Override
    public final List<? extends AnnotationItem> getAnnotationItems(DocumentSource documentSource, int pageIndex) {
        synchronized (this) {
            List<AnnotationHandler> annotationItems = new ArrayList<>();

            // Returns before reading or writing the cache, so handlers cached for the page stay
            // attached.
            if (primaryDrawable == null) {
                return annotationItems;
            }
            // Null for a page not yet built; findAnnotationHandler and the check before detaching
            // both handle that.
            List<AnnotationHandler> handlers = handlerCache.get(pageIndex);

            List<Annotation> annotations = documentSource.getAnnotationProvider().getAnnotations(pageIndex);
            for (Annotation annotation : annotations) {

                if (!kk.n(annotation)) {
                    continue;
                }

                AnnotationHandler handler = findAnnotationHandler(handlers, annotation);

                if (handler == null) {
                    // Checked before the type branches, so an INK annotation with instant comments
                    // gets a GenericAnnotationHandler with the secondary drawable.
                    if (annotation.coreAnnotation.hasInstantComments()) {
                        handler = new GenericAnnotationHandler(secondaryDrawable, annotation, colorConfig);

                    } else if (annotation.getType() == AnnotationType.INK ||
                            annotation.getType() == AnnotationType.POLYGON ||
                            annotation.getType() == AnnotationType.POLYLINE) {
                        handler = new InkAnnotationHandler(primaryDrawable, annotation, colorConfig);

                    } else if (annotation instanceof CustomAnnotation) {
                        handler = new GenericAnnotationHandler(primaryDrawable, annotation, colorConfig);

                    } else if (annotation.getType() == AnnotationType.LINE) {
                        handler = new LineAnnotationHandler(primaryDrawable, annotation, colorConfig);

                    } else if (annotation.getType() == AnnotationType.SQUARE || annotation.getType() == AnnotationType.CIRCLE) {
                        handler = new ShapeAnnotationHandler(primaryDrawable, annotation, colorConfig);

                    } else if (annotation.getType() == AnnotationType.STAMP) {
                        handler = new StampAnnotationHandler(primaryDrawable, annotation, colorConfig);
                    }

                } else {
                    // A reused handler is refreshed from the annotation's current state instead of
                    // being recreated.
                    handler.update();
                }

                // Types that match no branch leave the handler null and produce no item.
                if (handler != null) {
                    annotationItems.add(handler);
                }
            }

            // Detach handlers whose annotations are no longer on the page.
            if (handlers != null) {
                // After removing the handlers reused this call, the old list holds only those
                // whose annotations are gone or were filtered out.
                handlers.removeAll(annotationItems);
                for (AnnotationHandler handler : handlers) {
                    handler.detach();
                }
            }
            // Caches a copy, so callers changing the returned list do not alter the cache.
            handlerCache.put(pageIndex, new ArrayList<>(annotationItems));
            return annotationItems;
        }
    }

    @Override
    public void onAnnotationZOrderChanged(final int pageIndex,
                                          final List<Annotation> oldOrder,
                                          final List<Annotation> newOrder) {
        // Any reordering refreshes, with no kk.n check.
        refresh();
    }

    @Override
    public void onAnnotationUpdated(final Annotation annotation) {
        // no-op
    }

    @Override
    public void onAnnotationCreated(final Annotation annotation) {
        // Uses the same kk.n test as getAnnotationItems, so annotations that would be skipped
        // there cause no refresh.
        if (kk.n(annotation)) {
            refresh();
        }
    }

    @Override
    public void onAnnotationRemoved(final Annotation annotation) {
        if (kk.n(annotation)) {
            refresh();
        }
    }
}
