package com.prirero.android.activation.activationpage;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import com.lpl.lpleventsv2.R;

/**
 * Base of the activation screens: holds the views every activation page has (title, description,
 * button, progress bar), the button's enabled state and colours, and the screen side of
 * ActivationContract.ActivationView (navigation to the other activation screens, toasts, texts).
 */
public abstract class ActivationPageFragment extends Fragment {

    private TextView titleTextView;
    private TextView descriptionTextView;
    private Button button;
    private ProgressBar progressBar;

    private boolean buttonEnabled = true;
    private int buttonBackgroundColor = Color.parseColor("#FFFB4F15");
    private int buttonFontTextColor = Color.WHITE;
    private ColorStateList tintColorStateList = ColorStateList.valueOf(buttonBackgroundColor);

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

    @NonNull
    public LifecycleOwner getLifecycleOwner() {
        return getView() != null ? getViewLifecycleOwner() : this;
    }

    /**
     * Navigates with the graph action id. Without addToBackStack this screen leaves the back
     * stack; clearBackStack pops the whole graph first.
     */
    public void showFragment(int id, Bundle bundle, boolean addToBackStack, boolean clearBackStack) {
        NavController navController = NavHostFragment.findNavController(this);
        NavOptions.Builder options = new NavOptions.Builder();
        NavDestination current = navController.getCurrentDestination();
        if (clearBackStack) {
            options.setPopUpTo(navController.getGraph().getId(), true);
        } else if (!addToBackStack && current != null) {
            options.setPopUpTo(current.getId(), true);
        }
        navController.navigate(id, bundle, options.build());
    }

    public void showActivationAccountLoginLandingFragment() {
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

    public void showToastMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void disableButton() {
        buttonEnabled = false;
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
