/*
 * Presents a sessions navigation screen. It binds a view pager, its title indicator and the
 * no-data views, themes the indicator from the theme's nav settings, and forwards search and
 * filter requests to the pager adapter. The adapter field is assigned from outside and must be set
 * before setupPager, search, filter or page changes use it. Page selections come back through the
 * page-change listener and become the indicator's accessibility label. The no-data views are
 * filled from the document's placeholder, with translated fallbacks.
 */
package o;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.JsonNode;
import com.lpl.lpleventsv2.R;
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.views.agenda.TitlePageIndicator;
import com.prirero.android.utils.RenderValues;

public final class SessionsNavPresenter extends FilterableNavDocHolder<SessionsNavDoc, SessionsNavFragment> implements ViewPager.OnPageChangeListener, NavViewBinding {

    /**
     * Log tag for the search and filter messages.
     */
    private static String TAG = "SessionsFragmentView";

    /**
     * Looks up the pager, the indicator and the no-data views once from the screen's root view.
     */
    public final class Views extends BaseNavView.Holder {
        public final ViewPager pager;
        public final TitlePageIndicator indicator;
        public final TextView noDataTitle;
        public final TextView noDataDescription;
        public final Button noDataButton;
        /** The no-data views under the names the screen's loader hides them by. */
        public final View emptyText;
        public final View emptyView;
        public final View actionView;

        public Views(View root) {
            super(root);
            pager = (ViewPager) root.findViewById(R.id.sessions_pager);
            indicator = (TitlePageIndicator) root.findViewById(R.id.indicator);
            noDataTitle = (TextView) root.findViewById(R.id.no_data_title);
            noDataDescription = (TextView) root.findViewById(R.id.no_data_description);
            noDataButton = (Button) root.findViewById(R.id.no_data_button);
            // The aliases point at the same three views, so hiding one hides its counterpart.
            emptyText = noDataTitle;
            emptyView = noDataDescription;
            actionView = noDataButton;
        }
    }

    /**
     * Kept here to read the nothing-found placeholder; the same document is also passed to the
     * superclass.
     */
    private SessionsNavDoc doc;
    public Views views;
    public SessionsViewPagerAdapter adapter;

    public SessionsNavPresenter(SessionsNavFragment fragment, SessionsNavDoc doc, View root) {
        super(fragment, doc, root);
        this.doc = doc;
        // Views are built before setupToolbar runs, because the toolbar theming writes to the
        // indicator.
        views = new Views(root);
        setupToolbar();
    }

    @Override
    protected final void setupToolbar() {
        super.setupToolbar();

        // Nav theme node for this screen; its navigation bar title color becomes the indicator's
        // selected-tab color.
        JsonNode tabToolbar = ThemeHelper.getInstance().getTheme().getNav(navDoc);
        updateToolbar();
        Themer.themeBackground("tool_bar", views.indicator, tabToolbar, null);
        views.indicator.setFooterColor(Color.TRANSPARENT);
        views.indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.None);
        TitlePageIndicator definiteSelectedTab = views.indicator;
        ThemeHelper read = ThemeHelper.getInstance();
        // Jackson's path returns a missing node instead of null, so absent keys don't throw here;
        // parseColor receives -1 as its fallback.
        JsonNode toolbar = tabToolbar.path("navigation_bar").path("title").path("font_color");
        String asText = toolbar.asText();
        int selectedColor = read.parseColor(asText, -1);
        definiteSelectedTab.setSelectedColor(selectedColor);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    public void setupPager() {
        // Binds the adapter to the pager and the pager to the indicator; the pager's own state
        // saving is turned off.
        views.pager.setAdapter(adapter);
        views.pager.setSaveEnabled(false);
        views.indicator.setViewPager(views.pager);
        views.indicator.setTitlePadding(5.0f);
        views.indicator.setTextColor(Color.BLACK);
        if (views.indicator != null) {
            // Registers this presenter so that selected pages reach onPageSelected and relabel the
            // indicator.
            views.indicator.setOnPageChangeListener(this);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        updateContentDescription(position);
    }

    public void updateContentDescription(int position) {
        // Positions past the last page are ignored: with 3 pages, position 3 leaves the
        // description unchanged.
        if (adapter.getSessionPages().size() > position) {
            String spItem = adapter.getSessionPages().get(position).getTitle();
            views.indicator.setContentDescription(spItem);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void onSearchRequested() {
        views.pager.requestFocus();
    }

    /**
     * Search, like filter below, only logs and then delegates to the adapter.
     */
    public void search(String query) {
        common.Logger.log(TAG, "Searching for: " + query);
        adapter.search(query);
    }

    public void filter(FiltersDocument filter) {
        common.Logger.log(TAG, "Filtering : " + filter);
        adapter.filter(filter);
    }

    @Override
    public void applyFilters(FiltersDocument filtersDocument) {
        // Routed through filter so that the request is logged as well.
        filter(filtersDocument);
    }

    @Override
    public BaseNavView.Holder getHolder() {
        // Returns the same Views object as getBinding.
        return views;
    }

    /** The screen's views (the loader hides the no-data views through it). */
    public Views getBinding() {
        return views;
    }

    @Override
    public NavViewBinding.Layout layout() {
        // The layout wraps the progress bar inherited from the base holder.
        return new NavViewBinding.Layout(views.progressBar);
    }

    public void hideLoading() {
        // Does nothing when the layout has no progress bar.
        if (views.progressBar != null) {
            views.progressBar.setVisibility(View.GONE);
        }
    }

    /** Shows the day pages (the pager and the day titles above it). */
    public void showContent() {
        views.pager.setVisibility(View.VISIBLE);
        views.indicator.setVisibility(View.VISIBLE);
    }

    public void updateNoDataPlaceholder() {
        // Translated defaults, used wherever the placeholder or one of its texts is missing.
        String noDataTitleString = ServiceLocator.translator().translate("list_nav.nocontents.title");
        String noDataSubtitleString = ServiceLocator.translator().translate("list_nav.nocontents.subtitle");
        String noDataButtonTitleString = ServiceLocator.translator().translate("list_nav.nocontents.button");
        NoDataPlaceholder placeholder = this.doc.getNothingFoundPlaceholder();
        // Each text prefers the placeholder's own value; a placeholder with a title but no
        // description shows its title and the translated subtitle.
        views.noDataTitle.setText(placeholder != null && placeholder.getTitle() != null ? placeholder.getTitle() : noDataTitleString);
        views.noDataDescription.setText(placeholder != null && placeholder.getDescription() != null ? placeholder.getDescription() : noDataSubtitleString);
        views.noDataButton.setText(placeholder != null && placeholder.getButtonCaption() != null ? placeholder.getButtonCaption() : noDataButtonTitleString);
        if (placeholder != null && !placeholder.getNavEventSpecs().isEmpty()) {
            // The button gets a click listener only when the placeholder has navigation events to
            // run.
            views.noDataButton.setOnClickListener(new NoDataButtonClickListener(this, placeholder));
        }
        views.noDataTitle.setVisibility(View.VISIBLE);
        views.noDataDescription.setVisibility(View.VISIBLE);
        NoDataPlaceholder placeholderToShow = this.doc.getNothingFoundPlaceholder();
        if (placeholderToShow != null && !placeholderToShow.getNavEventSpecs().isEmpty()) {
            views.noDataButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout when there is
            // nothing to run.
            views.noDataButton.setVisibility(View.INVISIBLE);
        }
    }

    final void showPlaceholder(NoDataPlaceholder placeholder) {
        // Runs the placeholder's navigation events through the fragment with a new RenderValues.
        fragment.executeEvents(placeholder.getNavEventSpecs(), new RenderValues());
    }
}
