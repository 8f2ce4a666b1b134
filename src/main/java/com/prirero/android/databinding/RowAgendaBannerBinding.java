/*
 * Wraps the agenda banner row: inflate creates it, attaching it only on request, and bind fetches
 * the image and the caption by ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lpl.lpleventsv2.R;

/** Binding of row_agenda_banner: an image across the agenda, with a caption. */
public final class RowAgendaBannerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView bannerImage;
  public final TextView title;

  private RowAgendaBannerBinding(LinearLayout rootView, ImageView bannerImage, TextView title) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowAgendaBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.row_agenda_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAgendaBannerBinding bind(View rootView) {
    // Plain findViewById with no null check: an ID absent from the tree leaves its field null
    // instead of failing the bind, and a root that is not a LinearLayout throws
    // ClassCastException.
    ImageView bannerImage = rootView.findViewById(R.id.banner_image);
    TextView title = rootView.findViewById(R.id.title);
    return new RowAgendaBannerBinding((LinearLayout) rootView, bannerImage, title);
  }
}
