/*
 * Binds the row_text_double layout: a RelativeLayout root holding an image_arrow ImageView, a
 * subtitle TextView and a title TextView. bind looks them up in that order and stops at the first
 * absent one, so the order of the checks decides which id the exception names. inflate simply
 * creates the row and routes it through bind.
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

public final class RowTextDoubleBinding implements ViewBinding {
  /**
   * The root view.
   */
  private final RelativeLayout rootView;

  public final ImageView imageArrow;

  public final TextView subtitle;

  public final TextView title;

  private RowTextDoubleBinding(RelativeLayout rootView, ImageView imageArrow,
      TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RowTextDoubleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If a parent is given, it is used for layout params during inflation and, when attachToParent
   * is true, as the target of addView; it must be non-null in that case.
   */
  public static RowTextDoubleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_text_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowTextDoubleBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RowTextDoubleBinding((RelativeLayout) rootView, imageArrow, subtitle, title);
    }
    // For a root with image_arrow but neither subtitle nor title, id equals R.id.subtitle at the
    // break, so subtitle is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
