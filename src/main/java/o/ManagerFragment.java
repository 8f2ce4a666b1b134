/*
 * Headless fragment that places itself in a parent/child tree of ManagerFragment instances and
 * forwards start, stop and destroy to a lifecycle object. On attach it leaves any previous parent,
 * gets the activity-level instance through Glide for the activity's fragment manager, and joins
 * that instance's children unless it is that instance. Detach and destroy leave the parent again,
 * and toString reports the parent fragment or, failing that, hostFragment.
 */
package o;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

@Deprecated
public final class ManagerFragment extends Fragment {

    final FragmentNode fragmentLifecycle;

    final PageFetcherSnapshotState$consumeAppendGenerationIdAsFlow$1 lifecycle;

    /**
     * Children that registered with this instance; being a set, a repeated add is a no-op.
     */
    private final Set<ManagerFragment> childRequestManagerFragments;

    private ManagerFragment parentManagerFragment;

    /**
     * Reported by toString when no parent fragment is available.
     */
    Fragment hostFragment;

    RequestController requestManager;

    private ManagerFragment(final PageFetcherSnapshotState$consumeAppendGenerationIdAsFlow$1 lifecycle) {
        this.fragmentLifecycle = new FragmentLifecycle();
        this.childRequestManagerFragments = new HashSet<ManagerFragment>();

        this.lifecycle = lifecycle;
    }

    public ManagerFragment() {
        this(new PageFetcherSnapshotState$consumeAppendGenerationIdAsFlow$1());
    }

    /**
     * Leaving the old parent first keeps a re-attached fragment from staying in two child sets.
     */
    void registerFragment(final Activity activity) {

        // Unregister first.
        if (parentManagerFragment != null) {
            parentManagerFragment.childRequestManagerFragments.remove(this);
            parentManagerFragment = null;
        }

        parentManagerFragment = com.bumptech.glide.Glide.RemoteActionCompatParcelizer(activity).AudioAttributesImplApi21Parcelizer
                .AudioAttributesCompatParcelizer(activity.getFragmentManager(), null);

        // Fragment.equals is identity, so the activity-level instance never lists itself as its
        // own child.
        if (!equals(parentManagerFragment)) {
            parentManagerFragment.childRequestManagerFragments.add(this);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            registerFragment(activity);
        } catch (IllegalStateException e) {
            // Registration failed; the fragment stays unregistered.
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (parentManagerFragment != null) {
            parentManagerFragment.childRequestManagerFragments.remove(this);
            parentManagerFragment = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.AudioAttributesCompatParcelizer();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycle.RemoteActionCompatParcelizer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lifecycle is told of destruction before this fragment leaves its parent's child set.
        lifecycle.write();

        if (parentManagerFragment != null) {
            parentManagerFragment.childRequestManagerFragments.remove(this);
            parentManagerFragment = null;
        }
    }

    @Override
    public String toString() {
        final Fragment parentFragment;
        // getParentFragment exists only from API 17, so older releases always fall back to
        // hostFragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parentFragment = getParentFragment();
        } else {
            parentFragment = null;
        }

        return super.toString() + "{parent=" + (parentFragment != null ? parentFragment : hostFragment)
                + "}";
    }

    /**
     * Only overrides toString, adding the outer fragment's description; the outer toString does
     * not call back, so there is no recursion.
     */
    final class FragmentLifecycle implements FragmentNode {
        @Override
        public String toString() {
            return super.toString() + "{fragment=" + ManagerFragment.this + "}";
        }
    }
}
