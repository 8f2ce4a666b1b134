/*
 * Deferred action that writes a captured signature list into the signature storage of the
 * SignaturePickerFragment reached through owner.this$0.
 */
package o;

import com.pspdfkit.ui.signatures.SignaturePickerFragment;

import java.util.List;

public final class NoOpDataMigrationOperation implements Action2 {
    private SignaturePickerFragment.RemoteActionCompatParcelizer owner;

    private List signatures;

    public NoOpDataMigrationOperation(
        final SignaturePickerFragment.RemoteActionCompatParcelizer owner,
        final List signatures
    ) {
        this.owner = owner;
        this.signatures = signatures;
    }

    @Override
    public void run() throws Exception {
        final SignaturePickerFragment.RemoteActionCompatParcelizer owner = this.owner;
        final List signatures = this.signatures;

        // The storage is looked up when run executes, not at construction, and any exception from
        // write propagates to run's caller.
        owner
            .this$0
            .getSignatureStorage()
            .write(signatures);
    }
}
