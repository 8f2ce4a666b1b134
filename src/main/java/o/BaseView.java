package o;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.prirero.android.fragments.CoreFragment;

/**
 * Base of the views that a fragment builds on its inflated layout: keeps the fragment and the root
 * view, styles the view, shows messages on it, and lets it go when the fragment's view is destroyed.
 */
public abstract class BaseView {

    protected CoreFragment baseFragment;

    public View view;

    public BaseView(final CoreFragment fragment, final View view) {
        this.baseFragment = fragment;
        this.view = view;
    }

    public final View getView() {
        return view;
    }

    /** The view the fragment shows (its onCreateView result). */
    public final View getContentView() {
        return view;
    }

    /** Styles the views and shows the content: on creation and whenever the doc changes. */
    public void setup() {
        initViews();
        refresh();
    }

    /** Styles the views; subclasses add their own theming. */
    public void initViews() {
        applyTheme();
    }

    public void applyTheme() {
    }

    /** Shows the content again after its data changed. */
    public void refresh() {
    }

    public abstract void showLoading();

    public void showMessage(final String message, final int duration) {
        if (view != null && baseFragment != null && baseFragment.isVisible()) {
            Snackbar.make(view, message, duration).show();
        }
    }

    public void release() {
        baseFragment = null;
        view = null;
    }

    /** The views of a layout, looked up once from its root. */
    public abstract static class ViewHolder {

        public final View rootView;

        public ViewHolder(final View rootView) {
            this.rootView = rootView;
        }
    }
}
