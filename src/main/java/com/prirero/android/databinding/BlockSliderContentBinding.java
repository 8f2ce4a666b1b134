/*
 * Binds the block_slider_content layout, which is inflated straight into a caller's parent rather
 * than under a root of its own. The only inflate overload attaches the content to the parent and
 * calls bind on that parent, so getRoot returns it. The page indicator and pager are then found
 * among the parent's children.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lpl.lpleventsv2.R;
import com.viewpagerindicator.CirclePageIndicator;

import app.AutoScrollViewPager;
import androidx.viewbinding.ViewBindings;

public final class BlockSliderContentBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CirclePageIndicator blockPageIndicator;

  @NonNull
  public final AutoScrollViewPager blockPager;

  private BlockSliderContentBinding(@NonNull View rootView,
      @NonNull CirclePageIndicator blockPageIndicator, @NonNull AutoScrollViewPager blockPager) {
    this.rootView = rootView;
    this.blockPageIndicator = blockPageIndicator;
    this.blockPager = blockPager;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockSliderContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it becomes the root; without it the layout would have nowhere
    // to attach.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the content to it, so bind must
    // search the parent itself.
    inflater.inflate(R.layout.block_slider_content, parent);
    return bind(parent);
  }

  @NonNull
  public static BlockSliderContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.block_page_indicator;
      CirclePageIndicator blockPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blockPageIndicator == null) {
        break missingId;
      }

      id = R.id.block_pager;
      AutoScrollViewPager blockPager = ViewBindings.findChildViewById(rootView, id);
      if (blockPager == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any parent type works.
      return new BlockSliderContentBinding(rootView, blockPageIndicator, blockPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
