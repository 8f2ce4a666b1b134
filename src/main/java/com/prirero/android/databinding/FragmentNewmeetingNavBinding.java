/*
 * Holds typed references to the views of the new-meeting form layout so callers can reach them
 * without their own lookups. A caller gets an instance from inflate, which builds the view tree
 * and then hands it to bind, or calls bind directly on a tree inflated elsewhere. bind resolves
 * every required child by id in a fixed sequence. If all of them are found, it passes them in
 * constructor order to the private constructor; otherwise it throws on the first one that is
 * absent. The root ScrollView is exposed twice, through getTypedRoot and through the public
 * scroller field, and both refer to the same object.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.lpl.lpleventsv2.R;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import o.RootView;
import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBindings;

public final class FragmentNewmeetingNavBinding {
  /**
   * This is the inflated root. bind stores the same object here and in scroller, and both getRoot
   * and getTypedRoot return it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button createButton;

  @NonNull
  public final ProgressBar createProgressBar;

  @NonNull
  public final TextInputEditText dateTextInputEdit;

  @NonNull
  public final TextInputLayout dateTextInputLayout;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final TextInputEditText durationTextInputEdit;

  @NonNull
  public final TextInputLayout durationTextInputLayout;

  @NonNull
  public final TextInputEditText locationTextInputEdit;

  @NonNull
  public final TextInputLayout locationTextInputLayout;

  @NonNull
  public final RootView meetingContainer;

  @NonNull
  public final TextInputEditText notesTextInputEdit;

  @NonNull
  public final TextInputLayout notesTextInputLayout;

  @NonNull
  public final MaterialAutoCompleteTextView participantsAutoCompleteContainerEdit;

  @NonNull
  public final TextInputLayout participantsAutoCompleteContainerLayout;

  @NonNull
  public final LinearLayout participantsContainerList;

  @NonNull
  public final ProgressBar participantsSearchProgress;

  /**
   * This field is not looked up by id. bind casts the root itself into it, so it is the same
   * object as rootView.
   */
  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final Button selectDateButton;

  @NonNull
  public final Button selectDurationButton;

  @NonNull
  public final TextInputEditText titleTextInputEdit;

  @NonNull
  public final TextInputLayout titleTextInputLayout;

  /**
   * Arguments are positional, and many share a type: five TextInputEditText, six TextInputLayout and
   * four Button. Reordering them still compiles but silently swaps views, so the order must match
   * the call at the end of bind.
   */
  private FragmentNewmeetingNavBinding(@NonNull ScrollView rootView, @NonNull Button createButton,
      @NonNull ProgressBar createProgressBar, @NonNull TextInputEditText dateTextInputEdit,
      @NonNull TextInputLayout dateTextInputLayout, @NonNull Button deleteButton,
      @NonNull TextInputEditText durationTextInputEdit,
      @NonNull TextInputLayout durationTextInputLayout,
      @NonNull TextInputEditText locationTextInputEdit,
      @NonNull TextInputLayout locationTextInputLayout, @NonNull RootView meetingContainer,
      @NonNull TextInputEditText notesTextInputEdit, @NonNull TextInputLayout notesTextInputLayout,
      @NonNull MaterialAutoCompleteTextView participantsAutoCompleteContainerEdit,
      @NonNull TextInputLayout participantsAutoCompleteContainerLayout,
      @NonNull LinearLayout participantsContainerList,
      @NonNull ProgressBar participantsSearchProgress,
      @NonNull ScrollView scroller, @NonNull Button selectDateButton,
      @NonNull Button selectDurationButton, @NonNull TextInputEditText titleTextInputEdit,
      @NonNull TextInputLayout titleTextInputLayout) {
    // These are plain assignments with no checks. Non-null values are guaranteed only because bind
    // calls this constructor after every lookup has returned non-null.
    this.rootView = rootView;
    this.createButton = createButton;
    this.createProgressBar = createProgressBar;
    this.dateTextInputEdit = dateTextInputEdit;
    this.dateTextInputLayout = dateTextInputLayout;
    this.deleteButton = deleteButton;
    this.durationTextInputEdit = durationTextInputEdit;
    this.durationTextInputLayout = durationTextInputLayout;
    this.locationTextInputEdit = locationTextInputEdit;
    this.locationTextInputLayout = locationTextInputLayout;
    this.meetingContainer = meetingContainer;
    this.notesTextInputEdit = notesTextInputEdit;
    this.notesTextInputLayout = notesTextInputLayout;
    this.participantsAutoCompleteContainerEdit = participantsAutoCompleteContainerEdit;
    this.participantsAutoCompleteContainerLayout = participantsAutoCompleteContainerLayout;
    this.participantsContainerList = participantsContainerList;
    this.participantsSearchProgress = participantsSearchProgress;
    this.scroller = scroller;
    this.selectDateButton = selectDateButton;
    this.selectDurationButton = selectDurationButton;
    this.titleTextInputEdit = titleTextInputEdit;
    this.titleTextInputLayout = titleTextInputLayout;
  }

  @NonNull
  public final View getRoot() {
    // Returns the same object as getTypedRoot, widened to View.
    return getTypedRoot();
  }

  @NonNull
  public final ScrollView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewmeetingNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater has no container to build the root's layout
    // params from. Use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewmeetingNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets LayoutInflater apply the root's layout params from parent.
    // Forcing attachToRoot to false makes the call return the inflated root instead of parent.
    // Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_newmeeting_nav, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true. With a null parent this
      // line throws NullPointerException before bind runs.
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing it still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNewmeetingNavBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the error path after it, and id still
    // holds the id that failed. Only a complete set of views reaches the return inside the block.
    missingId: {
      id = R.id.createButton;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. The
      // cast throws ClassCastException if the view under this id is not a Button.
      Button createButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.createProgressBar;
      ProgressBar createProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (createProgressBar == null) {
        break missingId;
      }

      id = R.id.dateTextInputEdit;
      TextInputEditText dateTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (dateTextInputEdit == null) {
        break missingId;
      }

      id = R.id.dateTextInputLayout;
      TextInputLayout dateTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateTextInputLayout == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      Button deleteButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.durationTextInputEdit;
      TextInputEditText durationTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (durationTextInputEdit == null) {
        break missingId;
      }

      id = R.id.durationTextInputLayout;
      TextInputLayout durationTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (durationTextInputLayout == null) {
        break missingId;
      }

      id = R.id.locationTextInputEdit;
      TextInputEditText locationTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (locationTextInputEdit == null) {
        break missingId;
      }

      id = R.id.locationTextInputLayout;
      TextInputLayout locationTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationTextInputLayout == null) {
        break missingId;
      }

      // The layout id is meeting_container while the field is meetingContainer, so renaming either
      // side means editing this lookup.
      id = R.id.meeting_container;
      RootView meetingContainer = (RootView) ViewBindings.findChildViewById(rootView, id);
      if (meetingContainer == null) {
        break missingId;
      }

      id = R.id.notesTextInputEdit;
      TextInputEditText notesTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (notesTextInputEdit == null) {
        break missingId;
      }

      id = R.id.notesTextInputLayout;
      TextInputLayout notesTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (notesTextInputLayout == null) {
        break missingId;
      }

      id = R.id.participantsAutoCompleteContainerEdit;
      // The view is cast to MaterialAutoCompleteTextView, so the layout must declare that class or
      // a subclass under this id.
      MaterialAutoCompleteTextView participantsAutoCompleteContainerEdit =
          (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (participantsAutoCompleteContainerEdit == null) {
        break missingId;
      }

      id = R.id.participantsAutoCompleteContainerLayout;
      TextInputLayout participantsAutoCompleteContainerLayout =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (participantsAutoCompleteContainerLayout == null) {
        break missingId;
      }

      id = R.id.participantsContainerList;
      LinearLayout participantsContainerList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (participantsContainerList == null) {
        break missingId;
      }

      id = R.id.participantsSearchProgress;
      ProgressBar participantsSearchProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (participantsSearchProgress == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById never matches the
      // root. If the root is not a ScrollView, this line throws ClassCastException. This step
      // cannot reach the error path, so id does not need updating here.
      ScrollView scroller = (ScrollView) rootView;

      id = R.id.selectDateButton;
      Button selectDateButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectDateButton == null) {
        break missingId;
      }

      id = R.id.selectDurationButton;
      Button selectDurationButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (selectDurationButton == null) {
        break missingId;
      }

      id = R.id.titleTextInputEdit;
      TextInputEditText titleTextInputEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (titleTextInputEdit == null) {
        break missingId;
      }

      id = R.id.titleTextInputLayout;
      TextInputLayout titleTextInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleTextInputLayout == null) {
        break missingId;
      }

      // scroller is passed twice: as the root in the first slot and again in the eighteenth slot,
      // scroller. As a result both fields point to one ScrollView.
      return new FragmentNewmeetingNavBinding(scroller, createButton,
          createProgressBar, dateTextInputEdit, dateTextInputLayout, deleteButton,
          durationTextInputEdit, durationTextInputLayout, locationTextInputEdit,
          locationTextInputLayout, meetingContainer, notesTextInputEdit, notesTextInputLayout,
          participantsAutoCompleteContainerEdit, participantsAutoCompleteContainerLayout,
          participantsContainerList, participantsSearchProgress, scroller, selectDateButton,
          selectDurationButton, titleTextInputEdit, titleTextInputLayout);
    }
    // This is reached only through a break. getResourceName turns the int id into its full
    // resource name, so a missing titleTextInputLayout is reported with its entry name rather than
    // as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because later lookups never run. Fixing one id can
    // therefore reveal the next missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
