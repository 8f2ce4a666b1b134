package com.prirero.android.functions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.fragments.AlertDialogFragment;
import com.prirero.android.utils.RenderValues;

import java.util.List;
import java.util.Map;

import o.AppLockManager;
import o.TemplateRenderer;

class AlertFunction extends PrireRoFunction {

    private AlertDialogFragment alertDialogFragment;
    private AppLockManager appLockManager = AppLockManager.getInstance();

    @Override
    public void execute(Fragment fragment) {
        Map parameters = this.getParameters();

        if (parameters == null) {
            return;
        } else {
            List buttons = (List) parameters.get("buttons");
            String title = TemplateRenderer.render((String) parameters.get("title"), new RenderValues());
            String message = TemplateRenderer.render((String) parameters.get("message"), new RenderValues());

            if (!parameters.isEmpty()) {
                alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.setButtons(buttons);
                alertDialogFragment.setTitle(title);
                alertDialogFragment.setMessage(message);
                alertDialogFragment.setBeforeStart(getUri().beforeStart);
                alertDialogFragment.setParentNavFragment(fragment);

                FragmentManager fm = fragment.getChildFragmentManager();
                showAlertAfterSetLockHasBeenDismissedIfNecessary(fm);
            }
        }
    }

    /**
     * If set lock is present (the app is locked) and it doesn't have
     * the focus isn't the topmost item in the activiti's window,
     * we shouldn't show the alert dialog which could need user
     * input until the lock has been dismissed
     *
     * @param fm the fragment manager
     */
    private void showAlertAfterSetLockHasBeenDismissedIfNecessary(FragmentManager fm) {

        //noinspection ConstantConditions
        if (appLockManager.isLocked() && !AppLockManager.isLockDismissed()) {
            alertDialogFragment.setBeforeStart(true);
            appLockManager.runWhenUnlocked(() -> showAlertDialogFragment(fm));
        } else {
            showAlertDialogFragment(fm);
        }
    }

    private void showAlertDialogFragment(FragmentManager fm) {
        alertDialogFragment.show(fm, "alert_dialog");
    }


}
