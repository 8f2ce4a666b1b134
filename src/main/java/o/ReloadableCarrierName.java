/*
 * On a reload intent, either defers through the inherited delay mechanism or reloads at once. Both
 * paths end by calling onReloadTriggered and then markUpdateAsDone.
 */
package o;

import android.content.Intent;

public abstract class ReloadableCarrierName extends DelayedUpdateReceiver {

    @Override
    public void handleReloadIntent(Intent intent) {
        if(shouldDelayUpdate()){
            issueUpdateDelay();
            return;
        }

        onReloadTriggered();
        markUpdateAsDone();
    }

    @Override
    public void onDelayFinished() {
        onReloadTriggered();
        markUpdateAsDone();
    }

    protected abstract void onReloadTriggered();
}
