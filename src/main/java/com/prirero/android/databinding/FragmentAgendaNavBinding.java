/*
 * Binds the fragment_agenda_nav layout into final fields: an agenda screen with a day picker, a
 * filters chip, a Compose host, a sessions pager, and loading and no-data views. Callers either
 * inflate through one of the overloads or pass an inflated view to bind. bind walks eight child
 * ids in a fixed order and returns a binding only if every one is found; otherwise it throws with
 * the name of the first missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lpl.lpleventsv2.R;

import androidx.compose.ui.platform.ComposeView;
import o.DayPickerView;
import com.google.android.material.chip.Chip;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import o.RootView;
import androidx.viewbinding.ViewBindings;

/**
 * Root is a SwipeRefreshLayout that also fills swipeRefreshLayout; agendaCL is a separate RootView
 * child, not the root.
 */
public final class FragmentAgendaNavBinding {
  private final SwipeRefreshLayout rootView;

  /**
   * Looked up by R.id.agendaCL below the root, so unlike the root-aliased swipeRefreshLayout it
   * can be reported missing.
   */
  public final RootView agendaCL;

  public final Chip appliedFiltersChip;

  public final ComposeView composeView;

  public final DayPickerView flCalendar;

  public final ProgressBar loadingProgressBar;

  public final TextView noDataDescription;

  public final ImageView noDataImage;

  public final ViewPager sessionsPager;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentAgendaNavBinding(SwipeRefreshLayout rootView, RootView agendaCL,
      Chip appliedFiltersChip, ComposeView composeView,
      DayPickerView flCalendar, ProgressBar loadingProgressBar,
      TextView noDataDescription, ImageView noDataImage,
      ViewPager sessionsPager, SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.agendaCL = agendaCL;
    this.appliedFiltersChip = appliedFiltersChip;
    this.composeView = composeView;
    this.flCalendar = flCalendar;
    this.loadingProgressBar = loadingProgressBar;
    this.noDataDescription = noDataDescription;
    this.noDataImage = noDataImage;
    this.sessionsPager = sessionsPager;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  public static FragmentAgendaNavBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAgendaNavBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root comes back rather than parent. It is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_agenda_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAgendaNavBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.agendaCL;
      RootView agendaCL = (RootView) ViewBindings.findChildViewById(rootView, id);
      if (agendaCL == null) {
        break missingId;
      }

      id = R.id.appliedFiltersChip;
      Chip appliedFiltersChip = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (appliedFiltersChip == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.flCalendar;
      DayPickerView flCalendar = (DayPickerView) ViewBindings.findChildViewById(rootView, id);
      if (flCalendar == null) {
        break missingId;
      }

      // The id is R.id.loading_progressBar, with an underscore, while the field is
      // loadingProgressBar. A rename in the layout must match this id, not the field name.
      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.noDataDescription;
      TextView noDataDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noDataDescription == null) {
        break missingId;
      }

      id = R.id.noDataImage;
      ImageView noDataImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noDataImage == null) {
        break missingId;
      }

      // As with loading_progressBar, the lookup uses R.id.sessions_pager, not the field name.
      id = R.id.sessions_pager;
      ViewPager sessionsPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (sessionsPager == null) {
        break missingId;
      }

      // Assigned after the lookups and without one, since it is the root. id is left at
      // R.id.sessions_pager, but it only matters on a break, and none can come from here.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentAgendaNavBinding((SwipeRefreshLayout) rootView, agendaCL, appliedFiltersChip,
          composeView, flCalendar, loadingProgressBar, noDataDescription, noDataImage, sessionsPager,
          swipeRefreshLayout);
    }
    // For example, a layout lacking composeView breaks out with id equal to R.id.composeView.
    // flCalendar and the later views are then not checked, and the message names composeView's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
