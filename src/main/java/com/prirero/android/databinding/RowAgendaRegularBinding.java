/*
 * Wraps a regular session row of the agenda. inflate builds the row against the parent and adds it
 * only on request. bind fetches eight views by ID and stores whatever findViewById returns.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.lpl.lpleventsv2.R;

/** Binding of row_agenda_regular: a session row (times, title, subtitle, registered mark, tags, images). */
public final class RowAgendaRegularBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout rowAgendaContainer;
  public final TextView startTime;
  public final TextView endTime;
  public final TextView title;
  public final TextView subtitle;
  public final ImageView registeredCheck;
  public final FlexboxLayout tagsLayout;
  public final FlexboxLayout imagesLayout;

  private RowAgendaRegularBinding(LinearLayout rootView, LinearLayout rowAgendaContainer, TextView startTime, TextView endTime, TextView title, TextView subtitle, ImageView registeredCheck, FlexboxLayout tagsLayout, FlexboxLayout imagesLayout) {
    this.rootView = rootView;
    this.rowAgendaContainer = rowAgendaContainer;
    this.startTime = startTime;
    this.endTime = endTime;
    this.title = title;
    this.subtitle = subtitle;
    this.registeredCheck = registeredCheck;
    this.tagsLayout = tagsLayout;
    this.imagesLayout = imagesLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowAgendaRegularBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false gives the row layout params of the parent's type;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_agenda_regular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAgendaRegularBinding bind(View rootView) {
    // Each lookup returns null for an ID not in the tree, and the result is stored as is, so a
    // missing view surfaces only when its field is used; the root must be a LinearLayout for the
    // cast in the return.
    LinearLayout rowAgendaContainer = rootView.findViewById(R.id.row_agenda_container);
    TextView startTime = rootView.findViewById(R.id.start_time);
    TextView endTime = rootView.findViewById(R.id.end_time);
    TextView title = rootView.findViewById(R.id.title);
    TextView subtitle = rootView.findViewById(R.id.subtitle);
    ImageView registeredCheck = rootView.findViewById(R.id.registered_check);
    FlexboxLayout tagsLayout = rootView.findViewById(R.id.tags_layout);
    FlexboxLayout imagesLayout = rootView.findViewById(R.id.images_layout);
    return new RowAgendaRegularBinding((LinearLayout) rootView, rowAgendaContainer, startTime, endTime, title, subtitle, registeredCheck, tagsLayout, imagesLayout);
  }
}
