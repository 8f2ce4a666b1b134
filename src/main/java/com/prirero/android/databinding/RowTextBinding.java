/*
 * Gives typed access to the row_text layout: a RelativeLayout root with an image_arrow ImageView
 * and a title TextView. inflate creates the row and bind resolves the two children by id,
 * image_arrow first. bind returns a binding only when both are present; otherwise it throws a
 * NullPointerException that names the missing id.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;

public final class RowTextBinding implements ViewBinding {
  /**
   * The root view.
   */
  private final RelativeLayout rootView;

  public final ImageView imageArrow;

  public final TextView title;

  private RowTextBinding(RelativeLayout rootView, ImageView imageArrow,
      TextView title) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the root is created without parent-supplied layout
   * params.
   */
  public static RowTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowTextBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null. The root is cast to RelativeLayout here,
      // so a root of another type throws ClassCastException.
      return new RowTextBinding((RelativeLayout) rootView, imageArrow, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
