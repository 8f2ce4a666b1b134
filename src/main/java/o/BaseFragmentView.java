package o;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.prirero.android.bottombar.BottomNavigationNavFragment;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

public abstract class BaseFragmentView {
    protected static final String TAG = "CoreFragmentView";

    public final ThemeHelper themeHelper = ThemeHelper.read();

    protected final RumProxy rumProxy = RumProxyProvider.get();

    public View view;

    private CoreFragment coreFragment;

    protected void onShow() {

    }

    public void onHide() {

    }

    public void onStart() {

    }

    public final void showMessage(String message, int duration) {
        display(message, duration, null);
    }

    private void display(
            String message,
            int duration,
            BaseTransientBottomBar.RemoteActionCompatParcelizer<SnackbarFactory> callback
    ) {
        if (!coreFragment.isVisible()) {
            return;
        }

        boolean shouldTryToInflateInNavFragment = true;

        if (!DeviceTypeResolver.current.isTablet()) {
            if (getCoreFragment() instanceof NavFragment) {
                shouldTryToInflateInNavFragment = !((NavFragment) getCoreFragment())
                        .getNavDoc()
                        .isFullscreen();
            }

            if (shouldTryToInflateInNavFragment) {
                BottomNavigationNavFragment navFragment = (BottomNavigationNavFragment) this.getCoreFragment()
                        .getActivityFragmentManager()
                        .findFragmentByTag("bottom_navigation");

                if (navFragment != null && navFragment.isVisible()) {
                    navFragment.displaySnackbar(message, duration, callback);
                    return;
                }
            }
        }

        BaseTransientBottomBar bar = SnackbarFactory.make(view, message, duration);

        if (callback != null) {
            bar.read(callback);
        }

        bar.write();
    }

    protected final void executeNavEvents(
            List<NavEvent> navEvents,
            RenderValues renderValues
    ) {
        for (NavEvent navEvent : navEvents) {
            try {
                NavEventExecutorFactory.create(NavTargetResolver.resolve(navEvent.getTarget(), renderValues))
                        .getExecutor()
                        .execute(coreFragment);
            } catch (Exception e) {
                Logger.error(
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

    public abstract static class ViewHolder {

        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }

    public BaseFragmentView(CoreFragment fragment, View view) {
        this.coreFragment = fragment;
        this.view = view;
        if (view != null) {
            view.setClickable(true);
        }
    }

    public final RumProxy getRumProxy() {
        return rumProxy;
    }

    public CoreFragment getCoreFragment() {
        return coreFragment;
    }

    public final View getView() {
        return view;
    }

    protected final FragmentManager getParentManager() {
        return coreFragment.getParentFragmentManager();
    }

    protected final FragmentManager getChildManager() {
        return coreFragment.getChildFragmentManager();
    }

    public void clear() {
        coreFragment = null;
        view = null;
    }
}
