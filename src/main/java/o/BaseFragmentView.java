/*
 * Base for a view controller tied to one CoreFragment and its root view. It holds both, hands out
 * the fragment's parent and child fragment managers, shows short messages and runs lists of
 * navigation events against the fragment. showMessage goes through display, which on phones sends
 * the message to a visible bottom navigation fragment unless the current NavFragment is
 * fullscreen; in every other case it shows a Snackbar on this view. clear() drops both references,
 * so any method that reaches the fragment or view must run before it.
 */
package o;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.prirero.android.bottombar.BottomNavigationNavFragment;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import app.AnalyticsTracker;
import app.AppLog;
import app.RumMonitorHolder;
import common.DeviceTypeResolver;
import internal.NavActionFactory;

public abstract class BaseFragmentView {
    /**
     * Log tag passed to AppLog when a navigation event fails in executeNavEvents.
     */
    protected static final String TAG = "CoreFragmentView";

    /**
     * Fetched once from ThemeHelper.getInstance() when the object is built; getThemeHelper returns
     * this same reference.
     */
    public final ThemeHelper themeHelper = ThemeHelper.getInstance();

    /**
     * Taken from RumMonitorHolder.get() when the object is built; getRumProxy returns this same
     * reference.
     */
    protected final AnalyticsTracker rumProxy = RumMonitorHolder.get();

    /**
     * Root view given to the constructor; it anchors the Snackbar fallback in display and is set
     * to null by clear().
     */
    public View view;

    /**
     * Owning fragment, used for visibility checks, fragment managers and as the target of
     * navigation actions; set to null by clear().
     */
    private CoreFragment coreFragment;

    /**
     * Empty hook that subclasses may override; none of the shown code calls it.
     */
    protected void onShow() {

    }

    public void onHide() {

    }

    public void onStart() {

    }

    /**
     * Passes a null callback, so the message is shown with no Snackbar callback attached.
     */
    public final void showMessage(String message, int duration) {
        display(message, duration, null);
    }

    private void display(
            String message,
            int duration,
            BaseTransientBottomBar.BaseCallback<Snackbar> callback
    ) {
        // Does nothing while the fragment is not visible, so hidden screens never show a message.
        if (!coreFragment.isVisible()) {
            return;
        }

        // Starts true so that fragments which are not NavFragments still try the bottom bar first.
        boolean shouldTryToInflateInNavFragment = true;

        // Tablets skip the bottom navigation lookup and fall through to a Snackbar on this view.
        if (!DeviceTypeResolver.current.isTablet()) {
            if (getCoreFragment() instanceof NavFragment) {
                // A NavFragment whose nav doc is fullscreen turns the bottom bar route off.
                shouldTryToInflateInNavFragment = !((NavFragment) getCoreFragment())
                        .getNavDoc()
                        .isFullscreen();
            }

            if (shouldTryToInflateInNavFragment) {
                // Looks up the tag "bottom_navigation" in the activity's fragment manager; the
                // cast expects that tag to hold a BottomNavigationNavFragment.
                BottomNavigationNavFragment navFragment = (BottomNavigationNavFragment) this.getCoreFragment()
                        .getActivityFragmentManager()
                        .findFragmentByTag("bottom_navigation");

                // A missing or hidden bottom navigation fragment falls through to the local
                // Snackbar instead of returning.
                if (navFragment != null && navFragment.isVisible()) {
                    navFragment.displaySnackbar(message, duration, callback);
                    return;
                }
            }
        }

        // Fallback route: the Snackbar is anchored to this object's own root view.
        Snackbar bar = Snackbar.make(view, message, duration);

        if (callback != null) {
            bar.addCallback(callback);
        }

        bar.show();
    }

    /**
     * Runs the events in list order. A failure in one event is logged and the loop goes on, so one
     * bad target does not stop the rest.
     */
    protected final void executeNavEvents(
            List<NavEvent> navEvents,
            RenderValues renderValues
    ) {
        for (NavEvent navEvent : navEvents) {
            try {
                // Each target is first rendered with renderValues, then parsed into an action,
                // built and executed with this fragment.
                NavActionFactory.fromUrl(TemplateRenderer.render(navEvent.getTarget(), renderValues))
                        .build()
                        .execute(coreFragment);
            } catch (Exception e) {
                AppLog.error(
                    TAG,
                    "Unable to execute nav event: " + navEvent.getTarget(),
                    e
                );
            }
        }
    }



    public final ThemeHelper getThemeHelper() {
        return themeHelper;
    }

    /**
     * Holds a single view that is fixed at construction.
     */
    public abstract static class ViewHolder {

        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }

    /**
     * The view may be null. When it is not, it is made clickable so it takes touch events itself
     * rather than letting them reach views behind it.
     */
    public BaseFragmentView(CoreFragment fragment, View view) {
        this.coreFragment = fragment;
        this.view = view;
        if (view != null) {
            view.setClickable(true);
        }
    }

    public final AnalyticsTracker getRumProxy() {
        return rumProxy;
    }

    public CoreFragment getCoreFragment() {
        return coreFragment;
    }

    public final View getView() {
        return view;
    }

    /**
     * Delegates to the owning fragment, so it needs coreFragment to still be set.
     */
    protected final FragmentManager getParentManager() {
        return coreFragment.getParentFragmentManager();
    }

    protected final FragmentManager getChildManager() {
        return coreFragment.getChildFragmentManager();
    }

    /**
     * Drops the fragment and view references. display, executeNavEvents and the manager getters
     * need these, so they must be called before this.
     */
    public void clear() {
        coreFragment = null;
        view = null;
    }
}
