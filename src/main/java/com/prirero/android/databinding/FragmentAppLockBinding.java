/*
 * Binds the fragment_app_lock layout into final fields. These include a toolbar, an alert text, a
 * password field and its TextInputLayout, top and bottom RelativeLayouts, a lockCircle
 * FrameLayout, and four views typed only as View. The inflate overloads inflate and then call
 * bind, which checks eleven child ids in order and returns a binding only when all of them are
 * present.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.lpl.lpleventsv2.R;

import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBindings;

public final class FragmentAppLockBinding {
  /**
   * Same FrameLayout as coordinator; both come from the one root passed to bind.
   */
  private final FrameLayout rootView;

  public final TextView alert;

  public final View blink;

  public final RelativeLayout bottom;

  public final FrameLayout coordinator;

  public final View dial;

  public final View dialBackground;

  public final Toolbar headerLayout;

  public final View knob;

  public final FrameLayout lockCircle;

  public final TextInputEditText password;

  public final TextInputLayout passwordTextInputLayout;

  public final RelativeLayout top;

  private FragmentAppLockBinding(FrameLayout rootView, TextView alert,
      View blink, RelativeLayout bottom, FrameLayout coordinator,
      View dial, View dialBackground, Toolbar headerLayout,
      View knob, FrameLayout lockCircle, TextInputEditText password,
      TextInputLayout passwordTextInputLayout, RelativeLayout top) {
    this.rootView = rootView;
    this.alert = alert;
    this.blink = blink;
    this.bottom = bottom;
    this.coordinator = coordinator;
    this.dial = dial;
    this.dialBackground = dialBackground;
    this.headerLayout = headerLayout;
    this.knob = knob;
    this.lockCircle = lockCircle;
    this.password = password;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.top = top;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAppLockBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAppLockBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned rather than parent. When
    // attachToParent is true the view is added here, and parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_app_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAppLockBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.alert;
      TextView alert = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.blink;
      // No cast is made for blink, dial, dialBackground or knob, so any widget type under these
      // ids is accepted; only their absence fails.
      View blink = ViewBindings.findChildViewById(rootView, id);
      if (blink == null) {
        break missingId;
      }

      id = R.id.bottom;
      RelativeLayout bottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // coordinator is the root itself, with no lookup, so it never triggers the missing-view
      // message. A root that is not a FrameLayout throws ClassCastException here, after alert,
      // blink and bottom were already found.
      FrameLayout coordinator = (FrameLayout) rootView;

      id = R.id.dial;
      View dial = ViewBindings.findChildViewById(rootView, id);
      if (dial == null) {
        break missingId;
      }

      id = R.id.dialBackground;
      View dialBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialBackground == null) {
        break missingId;
      }

      // The id is R.id.header_layout while the field is headerLayout. The layout's id must keep
      // the underscore form for this lookup to succeed.
      id = R.id.header_layout;
      Toolbar headerLayout = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.knob;
      View knob = ViewBindings.findChildViewById(rootView, id);
      if (knob == null) {
        break missingId;
      }

      id = R.id.lockCircle;
      FrameLayout lockCircle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (lockCircle == null) {
        break missingId;
      }

      id = R.id.password;
      // password must be a TextInputEditText; a different widget under this id throws
      // ClassCastException instead of the missing-view message.
      TextInputEditText password = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordTextInputLayout;
      TextInputLayout passwordTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new FragmentAppLockBinding((FrameLayout) rootView, alert, blink, bottom,
          coordinator, dial, dialBackground, headerLayout, knob, lockCircle, password,
          passwordTextInputLayout, top);
    }
    // For example, with every view present except top, id is R.id.top at the break and the message
    // names that resource. Because the constructor is never reached, no partial binding is
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
