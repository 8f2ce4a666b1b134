/*
 * Completes a token task from installation state updates. onEntryChanged sets a token result only
 * for a REGISTERED entry that delegate does not report as expired, and returns true to signal it
 * has finished; any other entry returns false. onFailure passes the exception to the task and also
 * returns true.
 */
package o;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallation;

final class RegisteredTokenListener implements InstallationStateListener {
    private final TokenExpiryChecker delegate;
    private final TaskCompletionSource<TokenResult> taskCompletionSource;

    public RegisteredTokenListener(TokenExpiryChecker persistedInstallation, TaskCompletionSource<TokenResult> taskCompletionSource) {
        this.delegate = persistedInstallation;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final boolean onEntryChanged(InstallationEntry persistedInstallationEntry) {
        if (persistedInstallationEntry.getStatus() != PersistedInstallation.RegistrationStatus.REGISTERED || this.delegate.isExpired(persistedInstallationEntry)) {
            return false;
        }
        // Builds the result from the entry's token, expiry and creation time.
        // TaskCompletionSource.setResult throws if the task has already been completed.
        this.taskCompletionSource.setResult(new TokenResultImpl.Builder().setToken(persistedInstallationEntry.getToken()).setExpiresIn(persistedInstallationEntry.getExpiresIn()).setCreatedAt(persistedInstallationEntry.getCreatedAt()).build());
        return true;
    }

    @Override
    public final boolean onFailure(Exception exception) {
        // trySetException does nothing if the task has already completed, so a failure after a
        // result is ignored.
        this.taskCompletionSource.trySetException(exception);
        return true;
    }
}
