/*
 * Handles an event chain by recursing to its oldest link first, then reads an event for each link
 * through the subclass and writes any non-null result with that link's key and tag. Output
 * therefore runs from oldest to newest. The Glide request manager stores its options as
 * AppLoadOptions and builds AppLoadRequest objects.
 */
package o;

import android.content.Context;
import com.bumptech.glide.Glide;

public abstract class EventWriter extends EventHandler
{
    @Override
    public final void handle(final EventStore store, final EventOptions options, final EventChain chain) {
        // Recursion uses one stack frame per link and ensures earlier links are written before
        // later ones.
        if (chain.hasPrevious()) {
            this.handle(store, options, chain.previous());
        }
        final Object readEvent = this.readEvent(store.getReader(), store.getContext(), chain);
        if (readEvent != null) {
            // A null from readEvent skips writing for this link only; other links still run.
            EventSink.write(store.getOutput(), readEvent, chain.getKey(), chain.getTag());
        }
    }
    
    public abstract Object readEvent(final MemoryVitalReader reader, final EventContext context, final EventChain chain);
}

final class AppGlideRequestManager extends BaseRequestManager {
    public AppGlideRequestManager(Glide glide, PagerListener pagerListener, RequestManagerNode node, Context context) {
        super(glide, pagerListener, node, context);
    }

    // Plain options are wrapped so the stored options are always AppLoadOptions.
    @Override // o.BaseRequestManager
    public final void setOptions(LoadOptions options) {
        if (options instanceof AppLoadOptions) {
            super.setOptions(options);
        } else {
            super.setOptions(new AppLoadOptions().apply(options));
        }
    }

    @Override // o.BaseRequestManager
    public final LoadRequestBuilder asType(Class cls) {
        // Each call builds a new request bound to this manager's Glide instance and context.
        return new AppLoadRequest<>(this.glide, this, cls, this.context);
    }
}
