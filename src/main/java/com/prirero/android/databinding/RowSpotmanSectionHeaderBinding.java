/*
 * Binds the row_spotman_section_header layout, whose RootView root holds a single required title
 * TextView. bind needs only one lookup, so it checks title directly and throws with the resource
 * name of that id if it is absent.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;
import o.RootView;

public final class RowSpotmanSectionHeaderBinding implements ViewBinding {
  /**
   * The root view.
   */
  private final RootView rootView;

  /**
   * Alias of rootView, filled by casting the root rather than by an id lookup.
   */
  public final RootView linearLayout2;

  public final TextView title;

  private RowSpotmanSectionHeaderBinding(RootView rootView,
      RootView linearLayout2, TextView title) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.title = title;
  }

  @Override
  public RootView getRoot() {
    return rootView;
  }

  public static RowSpotmanSectionHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowSpotmanSectionHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.lpl.lpleventsv2.R.layout.row_spotman_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowSpotmanSectionHeaderBinding bind(View rootView) {
    // The cast comes before the title lookup, so a root that is not a RootView fails with
    // ClassCastException even when title exists.
    RootView linearLayout2 = (RootView) rootView;

    TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new RowSpotmanSectionHeaderBinding((RootView) rootView, linearLayout2, title);
  }
}
