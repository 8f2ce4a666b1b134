/*
 * Binds fragment_bottom_nav, whose root is a RootView that also serves as bottomLayoutContainer.
 * bind checks the bottom navigation view and the snackbar container by id, in that order, and
 * throws NullPointerException with the resource name of the first absent view. Otherwise the
 * private constructor stores all three references.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lpl.lpleventsv2.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import o.RootView;
import androidx.viewbinding.ViewBindings;

public final class FragmentBottomNavBinding {
  @NonNull
  private final RootView rootView;

  /**
   * Same object as rootView; bind sets it by cast.
   */
  @NonNull
  public final RootView bottomLayoutContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  private FragmentBottomNavBinding(@NonNull RootView rootView,
      @NonNull RootView bottomLayoutContainer,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull CoordinatorLayout snackbarContainer) {
    this.rootView = rootView;
    this.bottomLayoutContainer = bottomLayoutContainer;
    this.bottomNavigation = bottomNavigation;
    this.snackbarContainer = snackbarContainer;
  }

  @NonNull
  public RootView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; addView follows only when
    // requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomNavBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes first here, so a root of another type throws ClassCastException before any
      // id is checked. id is still unassigned at this point, but no break can occur before the
      // first lookup sets it.
      RootView bottomLayoutContainer = (RootView) rootView;

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      return new FragmentBottomNavBinding((RootView) rootView, bottomLayoutContainer,
          bottomNavigation, snackbarContainer);
    }
    // Reached only through a break, so id is one of the two ids looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
