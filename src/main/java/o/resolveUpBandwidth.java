/*
 * Runnable that, when run, passes the view's pending read value and context to qb.b, clears that
 * value and hides the view.
 */
package o;

import com.pspdfkit.internal.qb;

public final class resolveUpBandwidth implements Runnable {
    private BroadcastReceiverNetworkInfoProvider$Companion write;

    public resolveUpBandwidth(BroadcastReceiverNetworkInfoProvider$Companion view) {
        this.write = view;
    }

    @Override
    public final void run() {
        // The null check skips qb.b when nothing is pending, and clearing it afterwards stops a
        // second run from passing the same value again.
        if (this.write.read != null) {
            qb.b(this.write.getContext(), this.write.read);
            this.write.read = null;
        }
        // 4 is View.INVISIBLE (hidden but still taking layout space), applied even when read was
        // null.
        this.write.setVisibility(4);
    }
}
