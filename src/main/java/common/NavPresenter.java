package common;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.prirero.android.appscripts.AppScriptsExecutor;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.models.navdoc.NavDoc;

import kotlinx.coroutines.CoroutineScope;
import o.EventRepository;
import o.ServiceLocator;

/**
 * Base of the nav screens' presenters: the screen (its fragment, which owns it), the nav doc and the
 * root view. setup() registers the presenter as the fragment's nav view.
 */
public abstract class NavPresenter {

    protected NavDoc doc;

    private NavFragment fragment;

    protected final View view;

    public NavPresenter(NavFragment fragment, NavDoc doc, View view) {
        this.fragment = fragment;
        this.doc = doc;
        this.view = view;
    }

    public NavDoc getDoc() {
        return doc;
    }

    public NavFragment getFragment() {
        return fragment;
    }

    /** The fragment that owns the presenter. */
    public NavFragment getOwner() {
        return fragment;
    }

    @Deprecated
    public CoreFragment getCoreFragment() {
        return fragment;
    }

    /** The owner's view-lifecycle scope; null while it has no view. */
    public CoroutineScope ownerScope(Fragment owner) {
        if (owner == null || owner.getView() == null) {
            return null;
        }
        return LifecycleOwnerKt.getLifecycleScope(owner.getViewLifecycleOwner());
    }

    @SuppressWarnings("unchecked")
    public void setup() {
        if (fragment != null) {
            fragment.setNavView(this);
        }
    }

    /** Loads the screen's data; the base has none of its own. */
    public void load() {
    }

    public abstract Handler createHandler();

    /** Holder of the current event (the node client). */
    public static EventRepository eventHolder() {
        return ServiceLocator.eventSession();
    }

    public static AppScriptsExecutor executor() {
        return ServiceLocator.appScriptsExecutor();
    }

    /** Handles messages a presenter posts to itself. */
    public interface Handler {
    }
}
