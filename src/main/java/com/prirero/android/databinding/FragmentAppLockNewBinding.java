/*
 * Wraps one inflated fragment_app_lock_new layout and exposes its views as typed fields, so
 * callers reach widgets without their own findViewById calls. Either inflate overload builds the
 * view tree and hands its root to bind. bind looks up every required child, stops at the first
 * absent one with an exception naming its id, and only then calls the private constructor. The
 * object holds nothing but references into that single tree, so every field points to a view under
 * getRoot and lives only as long as that tree does.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.lpl.lpleventsv2.R;

import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBindings;

public final class FragmentAppLockNewBinding {
  /**
   * Root of the inflated tree, and the same object that is also exposed as coordinator.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View blink;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Not looked up by id: bind fills it by casting the root, so it is always the view getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout coordinator;

  @NonNull
  public final View dial;

  @NonNull
  public final View dialBackground;

  @NonNull
  public final View knob;

  @NonNull
  public final FrameLayout lockCircle;

  @NonNull
  public final TextView lockDescription;

  @NonNull
  public final TextView lockTitle;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputEditText passwordConfirm;

  @NonNull
  public final TextInputLayout passwordConfirmTextInputLayout;

  @NonNull
  public final TextInputLayout passwordTextInputLayout;

  @NonNull
  public final RelativeLayout top;

  private FragmentAppLockNewBinding(@NonNull FrameLayout rootView, @NonNull View blink,
      @NonNull RelativeLayout bottom, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout coordinator, @NonNull View dial, @NonNull View dialBackground,
      @NonNull View knob, @NonNull FrameLayout lockCircle, @NonNull TextView lockDescription,
      @NonNull TextView lockTitle, @NonNull TextInputEditText password,
      @NonNull TextInputEditText passwordConfirm,
      @NonNull TextInputLayout passwordConfirmTextInputLayout,
      @NonNull TextInputLayout passwordTextInputLayout, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.blink = blink;
    this.bottom = bottom;
    this.contentLayout = contentLayout;
    this.coordinator = coordinator;
    this.dial = dial;
    this.dialBackground = dialBackground;
    this.knob = knob;
    this.lockCircle = lockCircle;
    this.lockDescription = lockDescription;
    this.lockTitle = lockTitle;
    this.password = password;
    this.passwordConfirm = passwordConfirm;
    this.passwordConfirmTextInputLayout = passwordConfirmTextInputLayout;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.top = top;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static FragmentAppLockNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppLockNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout's own root rather than parent, which is
    // what bind needs. The parent still supplies layout params, and the view is added by hand
    // below when asked. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_app_lock_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root already inflated from this layout, not only one produced by inflate; the root
   * must be a FrameLayout or the casts throw ClassCastException.
   */
  @NonNull
  public static FragmentAppLockNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so a break leaves id naming exactly the missing
      // view. Checks run in this order, so if both blink and knob are absent the error names
      // blink.
      id = R.id.blink;
      View blink = ViewBindings.findChildViewById(rootView, id);
      if (blink == null) {
        break missingId;
      }

      id = R.id.bottom;
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // A child lookup does not match the root itself, so the root is taken by cast instead.
      // Because this cast comes after three lookups, a missing blink, bottom or content_layout is
      // reported before a wrong root type would throw ClassCastException.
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

      id = R.id.knob;
      View knob = ViewBindings.findChildViewById(rootView, id);
      if (knob == null) {
        break missingId;
      }

      id = R.id.lockCircle;
      FrameLayout lockCircle = ViewBindings.findChildViewById(rootView, id);
      if (lockCircle == null) {
        break missingId;
      }

      id = R.id.lock_description;
      TextView lockDescription = ViewBindings.findChildViewById(rootView, id);
      if (lockDescription == null) {
        break missingId;
      }

      id = R.id.lock_title;
      TextView lockTitle = ViewBindings.findChildViewById(rootView, id);
      if (lockTitle == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_confirm;
      TextInputEditText passwordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirm == null) {
        break missingId;
      }

      id = R.id.passwordConfirmTextInputLayout;
      TextInputLayout passwordConfirmTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmTextInputLayout == null) {
        break missingId;
      }

      id = R.id.passwordTextInputLayout;
      TextInputLayout passwordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Every lookup succeeded here; the root is passed twice, once as rootView and once as
      // coordinator.
      return new FragmentAppLockNewBinding((FrameLayout) rootView, blink, bottom, contentLayout,
          coordinator, dial, dialBackground, knob, lockCircle, lockDescription, lockTitle, password,
          passwordConfirm, passwordConfirmTextInputLayout, passwordTextInputLayout, top);
    }
    // Reached only by a break; getResourceName turns the int id into its package:type/name text
    // for the message, so a missing knob reports a name ending in id/knob.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
