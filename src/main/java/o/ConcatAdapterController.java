/*
 * Translates positions between a concatenated adapter and the nested wrappers it combines, and
 * relays each wrapper's change callbacks to the concatenated adapter after shifting them by that
 * wrapper's offset. A wrapper's offset is the sum of the item counts of the wrappers before it, so
 * the order of the wrappers list defines global positions. The constructor picks the view type
 * storage and stable id lookup strategies from the config. Position lookups share one reusable
 * result object guarded by an in-use flag, and view holders are mapped to their wrapper in an
 * identity map.
 */
package o;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;

// Keeps the mapping between view holders and the nested adapter wrappers of a
// ConcatAdapter and forwards the wrappers' change notifications to it.
public final class ConcatAdapterController implements NestedAdapterWrapper.Callback {
    /**
     * Keyed by identity, so two holders that compare equal still stay separate entries; getWrapper
     * fails for any holder missing from this map.
     */
    public final IdentityHashMap<RecyclerView.ViewHolder, NestedAdapterWrapper> holderToWrapper;
    public List<NestedAdapterWrapper> wrappers;
    public final ConcatAdapter concatAdapter;
    public final StableIdLookup stableIdLookup;
    public final ConcatAdapter.Config.StableIdMode stableIdMode;
    public final ViewTypeStorage viewTypeStorage;
    public List<WeakReference<RecyclerView>> recyclerViews;
    /**
     * findWrapperAndLocalPosition hands out this object only while its inUse flag is false, and
     * sets the flag when it does.
     */
    public FoundWrapper reusableResult;

    public ConcatAdapterController(ConcatAdapter concatAdapter, ConcatAdapter.Config config) {
        recyclerViews = new ArrayList<>();
        holderToWrapper = new IdentityHashMap<>();
        wrappers = new ArrayList<>();
        reusableResult = new FoundWrapper();
        this.concatAdapter = concatAdapter;
        // The view type storage depends only on isolateViewTypes, and the stable id lookup only on
        // the stable id mode.
        if (config.isolateViewTypes) {
            viewTypeStorage = new ViewTypeStorage.Isolated();
        } else {
            viewTypeStorage = new ViewTypeStorage.Shared();
        }
        stableIdMode = config.stableIdMode;
        // Any mode other than the three known ones makes construction fail with
        // IllegalArgumentException.
        if (config.stableIdMode == ConcatAdapter.Config.StableIdMode.NO_STABLE_IDS) {
            stableIdLookup = new StableIdLookup.NoId();
        } else if (config.stableIdMode == ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS) {
            stableIdLookup = new StableIdLookup.Isolated();
        } else if (config.stableIdMode == ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS) {
            stableIdLookup = new StableIdLookup.Identity();
        } else {
            throw new IllegalArgumentException("unknown stable id mode");
        }
    }

    /**
     * Sums the item counts of the wrappers before the given one, e.g. counts 3, 5, 2 and the third
     * wrapper give 8; a wrapper not in the list gets the total of all counts.
     */
    public final int positionOf(NestedAdapterWrapper nestedAdapterWrapper) {
        int res = 0;
        for (NestedAdapterWrapper curr : wrappers) {
            if (curr != nestedAdapterWrapper) {
                res += curr.itemCount;
            } else {
                break;
            }
        }
        return res;
    }

    @Override
    public final void onStateRestorationPolicyChanged() {
        // The full data set change is signalled first, and write is called only when the
        // recomputed policy differs from the current one.
        this.concatAdapter.notifyDataSetChanged();
        RecyclerView.Adapter.StateRestorationPolicy newPolicy = this.computeStateRestorationPolicy();
        if (newPolicy != this.concatAdapter.getStateRestorationPolicy()) {
            this.concatAdapter.write(newPolicy);
        }
    }

    @Override
    public final void onItemRangeChanged(NestedAdapterWrapper nestedAdapterWrapper, int n, int n2, Object object) {
        // Local positions are shifted by the wrapper's offset, e.g. offset 8, local start 1 and
        // count 2 become global positions 9 and 10.
        int n3 = this.positionOf(nestedAdapterWrapper);
        this.concatAdapter.notifyItemRangeChanged(n + n3, n2, object);
    }

    @Override
    public final void onItemRangeInserted(NestedAdapterWrapper nestedAdapterWrapper, int n, int n2) {
        int n3 = this.positionOf(nestedAdapterWrapper);
        this.concatAdapter.notifyItemRangeInserted(n + n3, n2);
    }

    @Override
    public final void onItemRangeRemoved(NestedAdapterWrapper nestedAdapterWrapper, int n, int n2) {
        int n3 = this.positionOf(nestedAdapterWrapper);
        this.concatAdapter.notifyItemRangeRemoved(n + n3, n2);
    }

    @Override
    public final void onItemRangeMoved(NestedAdapterWrapper nestedAdapterWrapper, int n, int n2) {
        int n3 = this.positionOf(nestedAdapterWrapper);
        // Both the source and the target position are shifted by the same offset, since a move
        // stays inside one wrapper.
        this.concatAdapter.notifyItemMoved(n + n3, n2 + n3);
    }

    /**
     * The first wrapper whose adapter is PREVENT, or PREVENT_WHEN_EMPTY with zero items, makes the
     * result PREVENT; otherwise, including with no wrappers at all, the result is ALLOW.
     */
    public RecyclerView.Adapter.StateRestorationPolicy computeStateRestorationPolicy() {
        for (NestedAdapterWrapper nestedAdapterWrapper : wrappers) {
            RecyclerView.Adapter.StateRestorationPolicy currentPolicy = nestedAdapterWrapper.adapter.getStateRestorationPolicy();
            if (currentPolicy == RecyclerView.Adapter.StateRestorationPolicy.PREVENT) {
                return RecyclerView.Adapter.StateRestorationPolicy.PREVENT;
            }
            if (currentPolicy == RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY && nestedAdapterWrapper.itemCount == 0) {
                return RecyclerView.Adapter.StateRestorationPolicy.PREVENT;
            }
        }
        return RecyclerView.Adapter.StateRestorationPolicy.ALLOW;
    }

    // Reuses the shared result object unless it is already in use.
    public final FoundWrapper findWrapperAndLocalPosition(int globalPosition) {
        FoundWrapper result;
        // While the shared object is still out, a new one is created so the earlier caller's
        // result is not overwritten.
        if (reusableResult.inUse) {
            result = new FoundWrapper();
        } else {
            result = reusableResult;
            result.inUse = true;
        }
        // Subtracts each wrapper's count until the remainder fits, e.g. counts 3, 5 and global
        // position 4: 4 is not below 3, so 1 remains, which is below 5, giving the second wrapper
        // at local position 1.
        Iterator<NestedAdapterWrapper> iterator = wrappers.iterator();
        int localPos = globalPosition;
        while (iterator.hasNext()) {
            NestedAdapterWrapper w = iterator.next();
            if (w.itemCount > localPos) {
                result.wrapper = w;
                result.localPosition = localPos;
                break;
            }
            localPos -= w.itemCount;
        }
        if (result.wrapper == null) {
            throw new IllegalArgumentException("Cannot find wrapper for " + globalPosition);
        }
        return result;
    }

    public final NestedAdapterWrapper getWrapper(RecyclerView.ViewHolder viewHolder) {
        NestedAdapterWrapper wrapper = holderToWrapper.get(viewHolder);
        if (wrapper == null) {
            throw new IllegalStateException("Cannot find wrapper for " + viewHolder + ", seems like it is not bound by this adapter: " + this);
        }
        return wrapper;
    }

    @Override
    public final void onChanged() {
        // Same steps as onStateRestorationPolicyChanged: a full data set change, then the policy
        // recomputed over all wrappers.
        this.concatAdapter.notifyDataSetChanged();
        RecyclerView.Adapter.StateRestorationPolicy newPolicy = this.computeStateRestorationPolicy();
        if (newPolicy != this.concatAdapter.getStateRestorationPolicy()) {
            this.concatAdapter.write(newPolicy);
        }
    }

    /**
     * Result of a position lookup: the wrapper holding the position and the position inside it,
     * with inUse marking the shared instance as handed out.
     */
    public static final class FoundWrapper {
        public boolean inUse;
        public NestedAdapterWrapper wrapper;
        public int localPosition;

        FoundWrapper() {
        }
    }
}
