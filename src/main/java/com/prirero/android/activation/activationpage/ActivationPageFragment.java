/*
 * Base of the activation pages, holding shared view references, button state and navigation.
 * Subclasses hand their title, description, button and progress bar to the setters in
 * onCreateView. The presenter-facing methods then update those views, and each method checks for
 * null, so a call made before binding only changes stored state. Navigation always goes through
 * showFragment, which turns the back-stack flags into NavOptions. The form builders tag each input
 * with its field id, and keep spinner adapters in a map by id, so entered values can be collected
 * afterwards.
 */
package com.prirero.android.activation.activationpage;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lpl.lpleventsv2.R;
import com.prirero.android.dialogs.NoInternetDialog;
import com.prirero.android.dialogs.YesNoDialog;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.legalrequirements.PrireRoPolicyCreator;
import com.prirero.android.legalrequirements.data.LegalRequirement;
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog;
import com.prirero.android.models.ActivationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.ErrorDialogs;
import common.FragmentNavigation;
import o.ValueSpinnerAdapter;

/**
 * Base of the activation screens: holds the views every activation page has (title, description,
 * button, progress bar), the button's enabled state and colours, and the screen side of
 * ActivationContract.ActivationView (navigation to the other activation screens, toasts, texts).
 */
public abstract class ActivationPageFragment extends Fragment implements FragmentNavigation.Navigator,
        PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {

    /**
     * Kotlin subclasses assign these as properties (titleTextView = ...), which calls the setters
     * below.
     */
    private TextView titleTextView;
    private TextView descriptionTextView;
    private Button button;
    private ProgressBar progressBar;

    /**
     * Only a flag plus the button's alpha; the views never become unclickable, so each click
     * listener must check isButtonEnabled.
     */
    private boolean buttonEnabled = true;
    private int buttonBackgroundColor = Color.parseColor("#FFFB4F15");
    private int buttonFontTextColor = Color.WHITE;
    /**
     * Built from the default background colour; setButtonColor replaces both together so the tint
     * always matches buttonBackgroundColor.
     */
    private ColorStateList tintColorStateList = ColorStateList.valueOf(buttonBackgroundColor);

    /** The adapters of the form's choice fields, by field id. */
    private final Map<String, ValueSpinnerAdapter> activationSpinnerDataAdapters = new HashMap<>();

    public TextView getTitleTextView() { return titleTextView; }

    public void setTitleTextView(TextView view) { titleTextView = view; }

    public TextView getDescriptionTextView() { return descriptionTextView; }

    public void setDescriptionTextView(TextView view) { descriptionTextView = view; }

    public Button getButton() { return button; }

    public void setButton(Button view) { button = view; }

    public ProgressBar getProgressBar() { return progressBar; }

    public void setProgressBar(ProgressBar view) { progressBar = view; }

    public boolean isButtonEnabled() { return buttonEnabled; }

    public int getButtonBackgroundColor() { return buttonBackgroundColor; }

    public int getButtonFontTextColor() { return buttonFontTextColor; }

    public ColorStateList getTintColorStateList() { return tintColorStateList; }

    public ThemeHelper getThemeHelper() { return ThemeHelper.Companion.getInstance(); }

    /**
     * Returns the map itself, so adapters added later by createSpinnerInputField show up to
     * callers too.
     */
    public Map<String, ValueSpinnerAdapter> getActivationSpinnerDataAdapters() { return activationSpinnerDataAdapters; }

    /** The legal requirements as check boxes; checking one calls onPolicyCheckBoxClicked. */
    public View createPrireRoPolicyView(List<LegalRequirement> legalRequirements) {
        // This fragment is passed as the checkbox listener, so a checkbox change calls the
        // subclass's onPolicyCheckBoxClicked.
        return new PrireRoPolicyCreator(requireActivity(), this).createPrireRoPolicyView(legalRequirements);
    }

    /** A text input of the field's type, the placeholder as its hint; the input layout carries the id as tag. */
    public TextInputLayout createTextInputField(ActivationInfo.Field.FieldType fieldType, String id, String placeholder) {
        TextInputLayout layout = new TextInputLayout(requireContext());
        // The tag goes on the layout here, whereas createTextInputFieldWithLabel tags the edit
        // text; a lookup by tag must search for the view that carries it.
        layout.setTag(id);
        layout.setHint(placeholder);
        // Uses the layout's context so the edit text is styled as a child of the TextInputLayout.
        TextInputEditText input = new TextInputEditText(layout.getContext());
        input.setInputType(inputType(fieldType));
        layout.addView(input);
        return layout;
    }

    /** The label above a text input of the field's type; the input itself carries the id as tag. */
    public View createTextInputFieldWithLabel(ActivationInfo.Field.FieldType fieldType, String id, String label,
                                              String placeholder) {
        // The label is the container's first child; the input is added after it, so it sits below
        // the label in the vertical layout.
        LinearLayout container = labeledContainer(label);
        TextInputLayout layout = new TextInputLayout(requireContext());
        layout.setHint(placeholder);
        TextInputEditText input = new TextInputEditText(layout.getContext());
        input.setTag(id);
        input.setInputType(inputType(fieldType));
        layout.addView(input);
        container.addView(layout);
        return container;
    }

    /** The label above a choice among the values; the spinner carries the id as tag. */
    public View createSpinnerInputField(String id, List<ActivationInfo.Value> values, String label) {
        LinearLayout container = labeledContainer(label);
        ValueSpinnerAdapter adapter = new ValueSpinnerAdapter(requireActivity(), values);
        // A second spinner with the same id replaces the earlier adapter in the map.
        activationSpinnerDataAdapters.put(id, adapter);
        Spinner spinner = new Spinner(requireContext());
        spinner.setTag(id);
        spinner.setAdapter(adapter);
        container.addView(spinner);
        return container;
    }

    private LinearLayout labeledContainer(String label) {
        LinearLayout container = new LinearLayout(requireContext());
        container.setOrientation(LinearLayout.VERTICAL);
        TextView labelView = new TextView(requireContext());
        labelView.setText(label);
        container.addView(labelView);
        return container;
    }

    /**
     * Maps a field type to Android input flags. For example, Password gives TYPE_CLASS_TEXT with
     * the password variation, so the text is masked, and Phone gives the phone keypad. Any type
     * not listed falls to plain text.
     */
    private static int inputType(ActivationInfo.Field.FieldType fieldType) {
        switch (fieldType) {
            case Email:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case Number:
                return InputType.TYPE_CLASS_NUMBER;
            case Phone:
                return InputType.TYPE_CLASS_PHONE;
            case Password:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    @NonNull
    public LifecycleOwner getLifecycleOwner() {
        // getViewLifecycleOwner throws when there is no view, so before onCreateView or after
        // onDestroyView the fragment itself is used.
        return getView() != null ? getViewLifecycleOwner() : this;
    }

    /**
     * Navigates with the graph action id. Without addToBackStack this screen leaves the back
     * stack; clearBackStack pops the whole graph first.
     */
    @Override
    public void showFragment(int id, Bundle bundle, boolean addToBackStack, boolean clearBackStack) {
        NavController navController = NavHostFragment.findNavController(this);
        NavOptions.Builder options = new NavOptions.Builder();
        NavDestination current = navController.getCurrentDestination();
        // clearBackStack wins over addToBackStack. (false, true) pops the whole graph, (false,
        // false) pops only this screen, and (true, false) sets no popUpTo and simply pushes.
        if (clearBackStack) {
            // Inclusive pop of the graph id also removes the start destination, so back leaves the
            // flow instead of reaching an activation screen.
            options.setPopUpTo(navController.getGraph().getId(), true);
        } else if (!addToBackStack && current != null) {
            options.setPopUpTo(current.getId(), true);
        }
        navController.navigate(id, bundle, options.build());
    }

    public void showActivationAccountLoginLandingFragment() {
        // These all push the target with an empty bundle and keep this page on the back stack.
        showFragment(R.id.to_fragment_account_login_landing, new Bundle(), true, false);
    }

    public void showActivationPublicLoginFragment() {
        showFragment(R.id.to_fragment_public_login, new Bundle(), true, false);
    }

    public void showActivationEventLoginFragment() {
        showFragment(R.id.to_fragment_event_login, new Bundle(), true, false);
    }

    public void showActivationEmailLoginFragment() {
        showFragment(R.id.to_fragment_email_login, new Bundle(), true, false);
    }

    public void showActivationUniversalLoginFragment() {
        showFragment(R.id.to_fragment_universal_login, new Bundle(), true, false);
    }

    public void showActivationSsoFragment() {
        showFragment(R.id.to_fragment_sso, new Bundle(), true, false);
    }

    public void showActivationThirdPartyLoginFragment() {
        showFragment(R.id.to_fragment_third_party_login, new Bundle(), true, false);
    }

    public void showActivationListPageFragment() {
        showFragment(R.id.to_fragment_activation_list, new Bundle(), true, false);
    }

    public void showActivationWithScanFragment() {
        showFragment(R.id.to_fragment_activation_with_scan, new Bundle(), true, false);
    }

    /** Opens the event with this activation code: the sync screen, in place of the activation flow. */
    protected void openEvent(String activationCode) {
        NavDirections directions = EventDirections.openEventDirections(activationCode);
        // Pops the whole graph, so back from the sync screen does not return to any activation
        // page.
        showFragment(directions.getActionId(), directions.getArguments(), false, true);
    }

    /** The event's policies to accept before it opens; accepting them all opens it. */
    public void showEventPolicyDialog(String activationCode, ArrayList<LegalRequirement> legalRequirements) {
        // The dialog's completion callback opens the same activation code.
        EventPolicyDialog dialog = EventPolicyDialog.newInstance(() -> openEvent(activationCode));
        Bundle arguments = new Bundle();
        // putSerializable needs a Serializable, which is why the parameter is an ArrayList and not
        // a List.
        arguments.putSerializable("legal_requirements", legalRequirements);
        dialog.setArguments(arguments);
        // Shown with the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), EventPolicyDialog.class.getSimpleName());
    }

    /** After an account login: the account's events, in place of the activation flow. */
    public void showEventListFragment(String email) {
        // Clears the graph with no arguments, so no activation screen stays behind the event list.
        showFragment(R.id.to_fragment_events, null, false, true);
    }

    public void showNoInternetDialog() {
        new NoInternetDialog().show(getChildFragmentManager(), "no_internet_dialog");
    }

    public void showBackEndErrorDialog(int errorCode, String i18nKey) {
        // A null i18n key falls back to "instantiation.activation_assistance".
        ErrorDialogs.show(getChildFragmentManager(), errorCode,
                i18nKey != null ? i18nKey : "instantiation.activation_assistance", null, null);
    }

    /**
     * A yes/no dialog; additionalArg is the activation code of the event that yes opens (an event
     * already activated asks before it is opened again).
     */
    public void showDialog(String title, String message, String positiveButtonLabel, String negativeButtonLabel,
                           Object additionalArg) {
        // The yes action casts additionalArg to String; anything else throws ClassCastException
        // when yes is chosen.
        new YesNoDialog().showSelf(getChildFragmentManager(), title, message,
                (dialog, which) -> openEvent((String) additionalArg));
    }

    public void showToastMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void disableButton() {
        buttonEnabled = false;
        // Calls made before the button is bound still set the flag, so click checks behave
        // correctly once the view exists.
        if (button != null) {
            button.setAlpha(0.5f);
        }
    }

    public void enableButton() {
        buttonEnabled = true;
        if (button != null) {
            button.setAlpha(1f);
        }
    }

    public void hideButton() {
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    public void showButton() {
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void setButtonColor(int color) {
        buttonBackgroundColor = color;
        // The tint list is rebuilt from the new colour so that getTintColorStateList stays in step
        // with getButtonBackgroundColor.
        tintColorStateList = ColorStateList.valueOf(color);
        if (button != null) {
            button.setBackgroundTintList(tintColorStateList);
        }
    }

    public void setButtonFontColor(int color) {
        buttonFontTextColor = color;
        if (button != null) {
            button.setTextColor(color);
        }
    }

    public void displayButtonText(String text) {
        if (button != null) {
            button.setText(text);
        }
    }

    public void displayTitleText(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void displayDescriptionText(String description) {
        if (descriptionTextView != null) {
            descriptionTextView.setText(description);
        }
    }
}
