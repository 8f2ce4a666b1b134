/*
 * Runs the app-lock password setup screen. start loads the lock properties from the repository and
 * fills the view with the keyboard type, translated title, subtitle and field hints. savePassword
 * loads the properties again and hands them to a PasswordValidator, which shows errors for bad
 * input or asks the repository to save. After a successful save, the validator stores -1 as the
 * attempts value in preferences, shows a toast and dismisses the view.
 */
package common;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

import o.AppLockManager;
import o.LockRepository;
import o.LockSettings;
import o.ServiceLocator;
import o.Translator;

public final class AppLockSetupPresenter implements AppLockSetupContract.Presenter {
    private Translator localizer;
    AppLockManager lockManager;
    private LockRepository repository;
    private LockRepository lockStore;
    private AppLockSetupContract.View view;

    /**
     * The translator and lock manager come from global accessors, and the one repository passed in
     * is kept in both repository and lockStore.
     */
    public AppLockSetupPresenter(LockRepository repository, AppLockSetupContract.View view) {
        this.localizer = ServiceLocator.translator();
        this.lockManager = AppLockManager.getInstance();
        this.lockStore = repository;
        this.repository = repository;
        this.view = view;
    }

    @Override
    public final void start() {
        // Nothing is shown until the properties callback fires, because the keyboard type and the
        // title keys come from the loaded properties.
        this.repository.loadProperties(new LockRepository.PropertiesCallback() {
            @Override
            public final void onPropertiesLoaded(LockProperties lockProperties) {
                AppLockSetupPresenter.this.view.showKeyboard(LockType.fromValue(lockProperties.getLockType()));
                AppLockSetupPresenter.this.view.showTitleText(AppLockSetupPresenter.this.localizer.translate(lockProperties.getLockTitle()));
                AppLockSetupPresenter.this.view.showSubtitleText(AppLockSetupPresenter.this.localizer.translate(lockProperties.getLockSubtitle()));
                AppLockSetupPresenter.this.view.showPasswordHint(AppLockSetupPresenter.this.localizer.translate("app_lock.label.password"));
                AppLockSetupPresenter.this.view.showPasswordConfirmHint(AppLockSetupPresenter.this.localizer.translate("app_lock.label.password_confirm"));
            }
        });
    }

    @Override
    public final void savePassword(String password, String confirmation) {
        // Saving waits for the properties because the minimum length is read from them, and the
        // same validator object later receives the save callback.
        this.repository.loadProperties(new PasswordValidator(password, confirmation));
    }

    /**
     * Serves as the properties callback first and then passes itself to savePassword, so the
     * password and confirmation it captured are kept for the whole flow.
     */
    final class PasswordValidator implements LockRepository.PropertiesCallback, LockRepository.SaveCallback {
        private String password;
        private String confirmation;

        PasswordValidator(String password, String confirmation) {
            this.password = password;
            this.confirmation = confirmation;
        }

        // Every failed check shows its error; the password is saved only when no error message was set.
        @Override
        public final void onPropertiesLoaded(LockProperties lockProperties) {
            String str;
            int minLength = lockProperties.getMinLength();
            // Errors from an earlier attempt are cleared first so that they do not stay on screen
            // when this attempt passes.
            AppLockSetupPresenter.this.view.clearErrors();
            // str holds the last error message; it starts as "" only for a non-empty password, so
            // an empty password always blocks the save.
            if (!this.password.isEmpty()) {
                str = "";
            } else {
                str = AppLockSetupPresenter.this.localizer.translate("app_lock.error.password_empty");
                AppLockSetupPresenter.this.view.showError(LockFieldType.PASSWORD, str);
            }
            if (!this.password.equals(this.confirmation)) {
                str = AppLockSetupPresenter.this.localizer.translate("app_lock.error.password_different");
                AppLockSetupPresenter.this.view.showError(LockFieldType.CONFIRM_PASSWORD, str);
            }
            // For example, with minLength 6 the password "12345" has length 5, fails this check,
            // and the message is formatted with 6.
            if (this.password.length() < minLength) {
                str = AppLockSetupPresenter.this.localizer.format("app_lock.error.password_length", Integer.valueOf(minLength));
                AppLockSetupPresenter.this.view.showError(LockFieldType.PASSWORD, str);
            }
            if (str.isEmpty()) {
                LockSettings entry = new LockSettings(this.password);
                AppLockSetupPresenter.this.repository.savePassword(entry, this);
            }
        }

        @Override
        public final void onPasswordSaved() {
            LockRepository store = AppLockSetupPresenter.this.lockStore;
            // Writes -1 under "appLeftAttempts" in the "appLockPreferences" file; apply stores the
            // value asynchronously.
            ServiceLocator.sharedPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1)
                    .apply();
            AppLockSetupPresenter.this.view.showToastMessage(AppLockSetupPresenter.this.localizer.translate("app_lock.message.code_saved"));
            // The dismiss action is built around this validator.
            AppLockSetupPresenter.this.view.dismiss(new LockDismissAction(this));
        }
    }
}
