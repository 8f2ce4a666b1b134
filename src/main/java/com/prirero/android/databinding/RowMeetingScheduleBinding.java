/*
 * Wraps a row_meeting_schedule layout whose RelativeLayout root holds an ImageView line and a
 * TextView time, both kept as final fields. Inflation and binding follow the same path as the
 * other row bindings: inflate hands its view to bind, which builds the instance only when both
 * children are found.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lpl.lpleventsv2.R;

import androidx.viewbinding.ViewBindings;

public final class RowMeetingScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView line;

  @NonNull
  public final TextView time;

  /**
   * Arguments come from bind after its lookups, so no field here is ever null.
   */
  private RowMeetingScheduleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView line,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.line = line;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMeetingScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached row; the caller must add getRoot to a container itself if it needs one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMeetingScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_meeting_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMeetingScheduleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // line is looked up first, so if both children are missing the exception names line, not
      // time.
      id = R.id.line;
      ImageView line = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new RowMeetingScheduleBinding((RelativeLayout) rootView, line, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
