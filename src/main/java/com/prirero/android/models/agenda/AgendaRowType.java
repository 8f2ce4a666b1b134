/*
 * Maps each agenda row kind to its JSON type string, view holder class, layout resource and
 * RecyclerView view type. Callers look a kind up from a string or a view-type integer, and both
 * lookups fall back to REGULAR. createViewHolder inflates the layout and builds the holder through
 * its public single-View constructor by reflection.
 */
package com.prirero.android.models.agenda;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.R;
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter.BannerAgendaViewHolder;
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder;
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter.MasterAgendaViewHolder;
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter.RegularAgendaViewHolder;

import o.ErrorLogger;

public enum AgendaRowType {
    /**
     * The view types 1 to 3 must stay distinct, because fromViewType returns the first match.
     */
    REGULAR ("regular", RegularAgendaViewHolder.class, R.layout.row_agenda_regular, 1),
    MASTER  ("master", MasterAgendaViewHolder.class, R.layout.row_agenda_master, 2),
    BANNER  ("banner", BannerAgendaViewHolder.class, R.layout.row_agenda_banner, 3);

    private String typeString;
    private Class<? extends BaseAgendaRowViewHolder> viewHolderClass;
    private int layoutResource, viewType;

    AgendaRowType(String typeString, Class<? extends BaseAgendaRowViewHolder> viewHolderClass, int layoutResource, int viewType) {
        this.typeString = typeString;
        this.viewHolderClass = viewHolderClass;
        this.layoutResource = layoutResource;
        this.viewType = viewType;
    }

    public static AgendaRowType fromTypeString(String typeString) {
        for (AgendaRowType type : values()) {
            // Matching ignores case, so "Banner" finds BANNER. A null or unknown string falls
            // through to REGULAR.
            if (type.typeString.equalsIgnoreCase(typeString)) return type;
        }
        return REGULAR;
    }

    public static AgendaRowType fromViewType(int type) {
        for (AgendaRowType rowType : values()) {
            if (rowType.viewType == type) {
                return rowType;
            }
        }
        return REGULAR;
    }

    public final int getViewType() {
        return viewType;
    }

    public final BaseAgendaRowViewHolder createViewHolder(ViewGroup parent) {
        // The view is inflated without attaching it to the parent, because RecyclerView attaches
        // holder views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false);
        try {
            return viewHolderClass.getConstructor(View.class).newInstance(v);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }
}
