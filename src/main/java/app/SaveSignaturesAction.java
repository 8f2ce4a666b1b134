/*
 * Writes the given signature list to the storage of the listener's enclosing fragment. Any
 * exception from the write propagates out of run().
 */
package app;

import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;

import java.util.List;

public final class SaveSignaturesAction implements Action2 {
    private ElectronicSignatureFragment.read listener;
    private List signatures;

    public SaveSignaturesAction(ElectronicSignatureFragment.read read, List list) {
        this.listener = read;
        this.signatures = list;
    }

    @Override // o.Action2
    public final void run() throws Exception {
        this.listener.this$0.getSignatureStorage().write(this.signatures);
    }
}
