/*
 * Binds the block_text_elevated layout: a FrameLayout root holding one child with id content,
 * which is bound in turn as a full BlockTextBinding. bind finds that child, delegates to
 * BlockTextBinding.bind and wraps the result, so the outer getRoot returns the FrameLayout while
 * content.getRoot returns the inner view.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lpl.lpleventsv2.R;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBindings;

public final class BlockTextElevatedBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlockTextBinding content;

  private BlockTextElevatedBinding(@NonNull FrameLayout rootView, @NonNull BlockTextBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public final View getRoot() {
    return getRootView();
  }

  @NonNull
  public final FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static BlockTextElevatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockTextElevatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_text_elevated, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockTextElevatedBinding bind(@NonNull View rootView) {
    // There is only one lookup here, so the report below can only name content.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }
      // Failures inside the nested bind propagate unchanged, so a missing block_title is reported
      // with its own id, not with content.
      BlockTextBinding binding_content = BlockTextBinding.bind(content);

      return new BlockTextElevatedBinding((FrameLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
