/*
 * Binds the autocomplete_container layout, whose root must be a RootView, to an
 * AutoCompleteTextView, a LinearLayout container and an ImageView icon. inflate produces the view
 * tree and delegates to bind, which requires all three children and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import o.RootView;
import androidx.viewbinding.ViewBindings;

public final class AutocompleteContainerBinding {
  @NonNull
  private final RootView rootView;

  @NonNull
  public final AutoCompleteTextView autocomplete;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  private AutocompleteContainerBinding(@NonNull RootView rootView,
      @NonNull AutoCompleteTextView autocomplete, @NonNull LinearLayout container,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.autocomplete = autocomplete;
    this.container = container;
    this.icon = icon;
  }

  @NonNull
  public RootView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root correctly without attaching it; attaching
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.autocomplete_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutocompleteContainerBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order autocomplete, container, icon; id is reset before each, so a
    // break always reports the view that failed, for example R.id.icon when the first two exist.
    missingId: {
      id = R.id.autocomplete;
      AutoCompleteTextView autocomplete = ViewBindings.findChildViewById(rootView, id);
      if (autocomplete == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root cast happens only after all three children are found, so a root that is not a
      // RootView throws ClassCastException here.
      return new AutocompleteContainerBinding((RootView) rootView, autocomplete, container, icon);
    }
    // The numeric id is turned into its resource name so the exception message shows a readable
    // view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
