/*
 * Base for navigation views bound to a nav document and a filterable fragment; each subclass
 * decides how a filters document changes what it shows.
 */
package o;

import android.view.View;

import com.prirero.android.fragments.FilterableNavFragment;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.NavDoc;

public abstract class FilterableNavDocHolder<ND extends NavDoc, F extends FilterableNavFragment> extends BaseNavView<ND, F> {
    protected FilterableNavDocHolder(F f, ND nd, View view) {
        super(f, nd, view);
    }

    public abstract void applyFilters(FiltersDocument filtersDocument);
}
