package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.fasterxml.jackson.databind.JsonNode;
import com.lpl.lpleventsv2.R;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;

/**
 * Base for navigation views. It binds a nav doc and a fragment, and registers itself with the
 * fragment on construction.
 */
public abstract class BaseNavView<ND extends NavDoc, F extends NavFragment>

        extends BaseView {

    public ND navDoc;

    public F fragment;

    private int shortAnimTime;

    public BaseNavView(F fragment, ND navDoc, View rowView) {

        super(fragment, rowView);

        this.navDoc = navDoc;

        this.fragment = fragment;

        // This runs before any subclass constructor body, so subclass fields are still unset when
        // the fragment receives this view.
        fragment.setNavView(this);

        // Retrieve and cache the system's default "short" animation time.

        shortAnimTime = ServiceLocator.context().getResources().getInteger(android.R.integer.config_shortAnimTime);

    }

    public F getFragment() {

        return fragment;

    }

    /** The screen, under the name the list presenters call. */
    public F getNavFragment() {
        return fragment;
    }

    public Translator getTranslator() {
        return ServiceLocator.translator();
    }

    /** The translator, under the name the list presenters call. */
    public Translator getLocalizer() {
        return ServiceLocator.localizer();
    }

    public ThemeHelper getThemeHelper() {
        return ThemeHelper.getInstance();
    }

    /** Runs the nav events on the screen with the row's (or placeholder's) values. */
    protected void executeNavEvents(java.util.List<com.prirero.android.models.NavEvent> events, com.prirero.android.utils.RenderValues values) {
        fragment.executeEvents(events, values);
    }

    public final String localize(String id) {

        return Localizer.localize(id, navDoc.getType(), navDoc.getI18n());

    }

    public final String localizeWithoutI18n(String key) {

        return Localizer.localizeDefault(key, navDoc.getType());

    }

    @Override

    public void initViews() {

        super.initViews();

        // A view may have no holder; then there is nothing to theme.
        if (getHolder() == null) {

            return;

        }

        if (getHolder().progressBar != null) {

            JsonNode defaultTheme = ThemeHelper.getInstance().getTheme().getDefault();

            Themer.applyTheme("navigation_bar", getHolder().progressBar, defaultTheme);

        }

    }

    @Override

    public final void showLoading() {

        // The layout may lack a progress bar; in that case nothing is shown.
        if (getHolder() != null && getHolder().progressBar != null) {

            getHolder().progressBar.setVisibility(View.VISIBLE);

        }

    }

    /**

     * Fade in a view. The view will be shown if hidden.

     *

     * @param view The view to be shown, usually {@link View#GONE} or {@link View#INVISIBLE}.

     */

    protected final void fadeIn(final View view) {

        if (view == null) {

            return;

        }

        // Clears any listener left by fadeOut, which would otherwise set the view GONE after this
        // fade-in starts.
        view.animate().setListener(null);

        // A view that is already visible is not reset, so it does not flash back to transparent.
        if (view.getVisibility() != View.VISIBLE) {

            // Starts transparent before becoming visible, so no frame shows it fully opaque.
            view.setAlpha(0f);

            view.setVisibility(View.VISIBLE);

        }

        view.animate().alpha(1f).setDuration(shortAnimTime);

    }

    /**

     * Fades out the specified view so that it is hidden.

     *

     * @param view The view to be hidden, set to {@link View#GONE}.

     */

    protected final void fadeOut(final View view) {

        // The view stays laid out during the fade and becomes GONE only at the end. Unlike fadeIn,
        // this does not check for a null view.
        view.animate().alpha(0f).setDuration(shortAnimTime).setListener(new HideViewOnAnimationEnd(view));

    }

    /** fadeIn under the name the list presenters call. */
    protected final void showView(final View view) {
        fadeIn(view);
    }

    /** fadeOut under the name the list presenters call. */
    protected final void hideView(final View view) {
        fadeOut(view);
    }

    /** Binds the doc's content to the views; subclasses bind theirs after calling this. */
    public void bindContent() {
    }

    /** Shows the doc's navigation bar: the toolbar themed, with the doc's toolbar items. */
    protected void loadNavigation() {
        setupToolbar();
        updateToolbar();
    }

    /** Called when the screen is shown. */
    public void onShow() {
    }

    protected void setupToolbar() {

        ViewGroup toolbar = getHolder().toolbar;

        if (toolbar != null) {

            /* Follow theme */

            Themer.themeBackground("tool_bar", getHolder().toolbar,

                    ThemeHelper.getInstance().getTheme().getNav(navDoc),

                    ContrastModeColor.Background3);

            // Only an AppCompat toolbar gets the extra toolbar theming; other containers get only
            // the background.
            if (toolbar instanceof androidx.appcompat.widget.Toolbar) {

                androidx.appcompat.widget.Toolbar appCompatToolbar = (androidx.appcompat.widget.Toolbar) toolbar;

                Themer.themeToolbar(appCompatToolbar);

            }

        }

    }

    /** Builds the nav doc's toolbar items (buttons, segmented control, spaces) into the toolbar. */
    protected void updateToolbar() {
        if (getHolder().toolbar != null) {
            ToolbarHelper.addToolbar(navDoc, new com.prirero.android.utils.RenderValues(), getHolder().toolbar, fragment);
        }
    }

    @Override

    public void release() {

        super.release();

        // References are cleared only when a holder exists; otherwise the fragment stays
        // referenced.
        if (getHolder() != null) {

            getHolder().progressBar = null;

            getHolder();

            getHolder().toolbar = null;

            fragment = null;

        }

    }


 

    /**
     * May return null; initViews and release check for that.
     */
    public abstract Holder getHolder();



    /**
     * findViewById returns null for ids missing from the layout, so progressBar and toolbar may be
     * null.
     */
    public static class Holder extends BaseView.ViewHolder {

        public ProgressBar progressBar;

        protected ViewGroup toolbar;



        public Holder(View itemView) {

            super(itemView);

            progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progressBar);

            itemView.findViewById(R.id.button_container);

            toolbar = (ViewGroup) itemView.findViewById(R.id.toolbar);

        }

    }
}
