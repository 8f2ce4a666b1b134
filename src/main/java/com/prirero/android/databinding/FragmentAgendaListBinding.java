/*
 * Binds the fragment_agenda_list layout into final fields: a list, a progress bar, and a no-data
 * image and description, inside a root that also serves as the placeholder container. Inflation
 * goes through the inflate overloads into bind. bind looks up the four children and either returns
 * a binding or throws, naming the missing one.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lpl.lpleventsv2.R;

import o.RootView;
import androidx.viewbinding.ViewBindings;

public final class FragmentAgendaListBinding {
  /**
   * Same view as containerWithPlaceholder; both fields are filled from the one root.
   */
  private final RootView rootView;

  public final RootView containerWithPlaceholder;

  public final TextView noDataDescription;

  public final ImageView noDataImage;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  private FragmentAgendaListBinding(RootView rootView,
      RootView containerWithPlaceholder, TextView noDataDescription,
      ImageView noDataImage, ProgressBar progressBar,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.containerWithPlaceholder = containerWithPlaceholder;
    this.noDataDescription = noDataDescription;
    this.noDataImage = noDataImage;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  public RootView getRoot() {
    return rootView;
  }

  public static FragmentAgendaListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAgendaListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the layout root is returned, then attaches it by hand if asked.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_agenda_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAgendaListBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Taken from the root itself before any lookup, so it can never be the missing view. If the
      // root is not a RootView, the cast throws ClassCastException before any child is checked.
      RootView containerWithPlaceholder = (RootView) rootView;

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

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentAgendaListBinding((RootView) rootView, containerWithPlaceholder,
          noDataDescription, noDataImage, progressBar, recyclerView);
    }
    // For example, if every lookup passes up to progressBar and that one returns null, id is
    // R.id.progressBar here and the message names that resource. recyclerView is then never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
