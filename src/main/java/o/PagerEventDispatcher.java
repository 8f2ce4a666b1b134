/*
 * Holds weakly referenced PagerCallback objects and reports state changes to them. activate,
 * deactivate and markDone set their flag and notify every registered callback. addCallback replays
 * the current state to a newcomer at once, with done taking priority over active.
 */
package o;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class PagerEventDispatcher implements PagerListener {
    private final Set<PagerCallback> callbacks;
    private boolean done;
    private boolean active;

    public PagerEventDispatcher() {
        // Backed by a WeakHashMap, so a callback with no other references can drop out without
        // removeCallback; entries are matched by equals and hashCode.
        this.callbacks = Collections.newSetFromMap(new WeakHashMap<PagerCallback, Boolean>());
    }

    @Override
    public final void addCallback(final PagerCallback callback) {
        this.callbacks.add(callback);
        if (this.done) {
            callback.onDone();
        }
        else if (this.active) {
            callback.onActive();
        }
        else {
            callback.onInactive();
        }
    }

    @Override
    public final void removeCallback(final PagerCallback callback) {
        this.callbacks.remove(callback);
    }

    public final void activate() {
        this.active = true;
        final Iterator<PagerCallback> iterator = CollectionUtils.snapshot(this.callbacks).iterator();
        while (iterator.hasNext()) {
            iterator.next().onActive();
        }
    }

    public final void deactivate() {
        // Clearing active leaves done set, so after markDone any later added callback still gets
        // onDone.
        this.active = false;
        final Iterator<PagerCallback> iterator = CollectionUtils.snapshot(this.callbacks).iterator();
        while (iterator.hasNext()) {
            iterator.next().onInactive();
        }
    }

    public final void markDone() {
        this.done = true;
        final Iterator<PagerCallback> iterator = CollectionUtils.snapshot(this.callbacks).iterator();
        while (iterator.hasNext()) {
            iterator.next().onDone();
        }
    }
}
