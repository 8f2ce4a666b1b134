/*
 * Wraps a master session row of the agenda. inflate builds the row against the parent, adds it
 * only on request, and hands it to bind. bind fetches the container, the two times, title,
 * subtitle and description by ID.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lpl.lpleventsv2.R;

/** Binding of row_agenda_master: a session holding others; its description opens on a tap. */
public final class RowAgendaMasterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout rowAgendaContainer;
  public final TextView startTime;
  public final TextView endTime;
  public final TextView title;
  public final TextView subtitle;
  public final TextView description;

  private RowAgendaMasterBinding(LinearLayout rootView, LinearLayout rowAgendaContainer, TextView startTime, TextView endTime, TextView title, TextView subtitle, TextView description) {
    this.rootView = rootView;
    this.rowAgendaContainer = rowAgendaContainer;
    this.startTime = startTime;
    this.endTime = endTime;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RowAgendaMasterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, else addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_agenda_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowAgendaMasterBinding bind(View rootView) {
    // findViewById also matches the root itself and returns null for an ID not in the tree.
    // Nothing here checks the result, so any of these six fields can be null and fail later at its
    // first use.
    LinearLayout rowAgendaContainer = rootView.findViewById(R.id.row_agenda_container);
    TextView startTime = rootView.findViewById(R.id.start_time);
    TextView endTime = rootView.findViewById(R.id.end_time);
    TextView title = rootView.findViewById(R.id.title);
    TextView subtitle = rootView.findViewById(R.id.subtitle);
    TextView description = rootView.findViewById(R.id.description);
    return new RowAgendaMasterBinding((LinearLayout) rootView, rowAgendaContainer, startTime, endTime, title, subtitle, description);
  }
}
