/*
 * Binds the activity_virtual_session layout, whose root is the only view exposed, as a RootView.
 * inflate builds the tree and passes it to bind, which never searches for children.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import o.RootView;

public final class ActivityVirtualSessionBinding {
  @NonNull
  private final RootView rootView;

  @NonNull
  public final RootView virtualSessionContainer;

  private ActivityVirtualSessionBinding(@NonNull RootView rootView,
      @NonNull RootView virtualSessionContainer) {
    this.rootView = rootView;
    this.virtualSessionContainer = virtualSessionContainer;
  }

  @NonNull
  public RootView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVirtualSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVirtualSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_virtual_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With attachToParent true the root is added to the parent after inflation, so the parent must
    // not be null in that case.
    return bind(root);
  }

  @NonNull
  public static ActivityVirtualSessionBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message "rootView" before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // virtualSessionContainer and rootView hold the same view; a root of any other type throws
    // ClassCastException.
    RootView virtualSessionContainer = (RootView) rootView;
    return new ActivityVirtualSessionBinding((RootView) rootView, virtualSessionContainer);
  }
}
