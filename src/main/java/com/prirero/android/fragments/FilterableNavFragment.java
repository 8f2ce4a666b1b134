/*
 * Base fragment for nav screens whose rows can be filtered, adding a filters menu item and keeping
 * one FiltersDocument as shared state between the menu, the filter screen and the list view. The
 * document comes either from the back stack entry's saved state, observed in onViewCreated, or is
 * built once in loadAndBuildFiltersChoices from the nav doc's filter settings and the current
 * rows. Clicking the menu item navigates to the filter screen with that document, and
 * loadAndBuildFiltersChoices pushes it into navView. Because addFiltersMenu can run before the
 * document exists, the icon is refreshed again once the document is built.
 */
package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.lpl.lpleventsv2.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.navigation.NavBackStackEntry;
import o.FilterableNavDocHolder;
import o.TemplateRenderer;

public abstract class FilterableNavFragment<ND extends SearchableAndFilterableNavDoc, V extends FilterableNavDocHolder<?, ?>> extends ScrollableNavFragment<ND, V> {

    /**
     * Saved-state key under which a FiltersDocument is read back from the back stack entry.
     */
    @SuppressWarnings("JavaDoc")
    public static final String FILTERS_KEY = "com.prirero.android.fragments.FilterableNavFragment";

    /**
     * Kept so loadAndBuildFiltersChoices can refresh its icon later; stays null until
     * addFiltersMenu receives a non-null item.
     */
    protected MenuItem filtersMenuItem;
    /**
     * Replaced whenever the saved-state live data emits; otherwise built once in
     * loadAndBuildFiltersChoices and reused from then on.
     */
    protected FiltersDocument filtersDocument;
    /**
     * Set on click; nothing in this class resets it.
     */
    protected boolean filterMenuClicked;

    @Override
    public boolean providesOptionsMenu() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load filtersDocument from previous fragment on back stack
        NavBackStackEntry previousFragmentBackStackEntry = NavHostFragment.findNavController(FilterableNavFragment.this).getCurrentBackStackEntry();
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed; it
        // only stores the cast value and does not refresh the icon or reapply filters.
        if (previousFragmentBackStackEntry != null) {
            previousFragmentBackStackEntry.getSavedStateHandle()
                    .getLiveData(FILTERS_KEY)
                    .observe(getViewLifecycleOwner(), filtersDoc -> {
                        filtersDocument = (FiltersDocument) filtersDoc;
                    });
        }
    }

    /**
     * The id is required because the filter screen arguments and the filter id are both built from
     * it.
     */
    protected boolean shouldAddFilterMenu() {
        return
                navDoc != null &&
                navDoc.getFilterSettings() != null &&
                navDoc.getFilterSettings().size() > 0 &&
                navDoc.getId() != null;
    }

    protected boolean shouldDisplaySearch() {
        return
                navDoc != null &&
                navDoc.isSearchable();
    }

    protected final void addFiltersMenu(MenuItem filtersMenuItem) {
        if (filtersMenuItem == null) {
            return;
        }
        // Stored before the visibility check, so later icon refreshes still reach a hidden item.
        this.filtersMenuItem = filtersMenuItem;

        if (!shouldAddFilterMenu()) {
            filtersMenuItem.setVisible(false);
            return;
        }

        // Without a document the icon keeps its default until loadAndBuildFiltersChoices builds
        // one.
        if (filtersDocument != null) {
            filtersMenuItem.setIcon(filtersDocument.hashSelectedFilters() ? R.drawable.ic_filter_selected : R.drawable.ic_filter_unselected);
            Themer.themeMenuItem(filtersMenuItem, ContrastModeColor.Primary);
        }

        filtersMenuItem.setOnMenuItemClickListener(item -> {
            filterMenuClicked = true;
            showFilterFragmentEventually();
            return true;
        });
    }

    private void showFilterFragmentEventually() {
        // The document may still be null here if the menu is clicked before choices were built.
        Bundle filtersArgs = FilterFragment.filterArgs(navDoc.getId(), filtersDocument);
        filtersArgs.putBoolean("fullscreen", false);
        NavHostFragment.findNavController(FilterableNavFragment.this)
                .navigate(R.id.to_fragment_filter, filtersArgs, null, null);
    }

    protected void loadAndBuildFiltersChoices(boolean force, List<? extends BaseRowInfo> rowInfos) {
        if (navDoc.getId() == null || navDoc.getFilterSettings() == null) {
            return;
        }

        // An existing document is kept, so new rows do not recompute its choices.
        if (filtersDocument == null) {
            // Generate filtersDocument for current navDoc
            ArrayList<Filter> filters = renderedFilters(navDoc.getFilterSettings(), rowInfos);
            filtersDocument = new FiltersDocument();
            filtersDocument.setId(FiltersDocument.generateFilterId(navDoc));
            filtersDocument.setAvailableFilters(filters);
        }

        if (filtersMenuItem != null) {
            // Update filter menu icon
            filtersMenuItem.setIcon(filtersDocument.hashSelectedFilters() ? R.drawable.ic_filter_selected : R.drawable.ic_filter_unselected);
            Themer.themeMenuItem(filtersMenuItem, ContrastModeColor.Primary);
        }

        // Example: force true with nothing selected returns here; force false still calls
        // applyFilters with no selection.
        if (force && !filtersDocument.hashSelectedFilters()) {
            return;
        }

        if (navView != null) {
            if (filtersDocument.hashSelectedFilters()) {
                navView.showMessage(getTrHelper().translate("filters.applying_filters"), 0);
            }
            navView.applyFilters(filtersDocument);
        }
    }

    /// Process the filter choices
    protected ArrayList<Filter> renderedFilters(List<FilterSettings> listSettings, List<? extends BaseRowInfo> rowInfos) {

        // Settings marked reset produce no Filter, so the result can be shorter than listSettings.
        RenderValues renderValues = new RenderValues();
        ArrayList<Filter> result = new ArrayList<>(listSettings.size());

        for (FilterSettings settings : listSettings) {
            if (settings.isReset()) {
                continue;
            }

            Filter filter = new Filter();

            filter.setTitle(TemplateRenderer.render(settings.getTitleTemplate(), renderValues));
            filter.setCollapsed(settings.isCollapsed());
            filter.setKey(settings.getField());

            List<String> choiceValues = new ArrayList<>();

            // If there are preset values, we use them.
            if (settings.getPredefinedValues().isEmpty()) {
                // Choices are collected across all rows, removing values already gathered before
                // appending, e.g. rows giving [A,B] then [B,C] yield [A,B,C].
                if (rowInfos != null) {
                    for (BaseRowInfo rowInfo : rowInfos) {
                        List<String> newValues = settings.getRenderedFilterChoiceValuesForRow(rowInfo.rawData);
                        newValues.removeAll(choiceValues);
                        choiceValues.addAll(newValues);
                    }
                }
            } else {
                choiceValues.addAll(settings.getPredefinedValues());
            }

            // Applies to predefined values too, e.g. [beta, Alpha, Gamma] becomes [Alpha, beta,
            // Gamma].
            Collections.sort(choiceValues, String.CASE_INSENSITIVE_ORDER);
            filter.setChoicesName(choiceValues);
            result.add(filter);
        }
        return result;
    }
}
