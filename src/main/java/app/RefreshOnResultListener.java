/*
 * Triggers a data refresh on every result, ignoring its key and bundle.
 */
package app;

import android.os.Bundle;

public final class RefreshOnResultListener implements ResultListener {
	@Override
	public final void onResult(String str, Bundle bundle) {
		DataRefresher.notifyChanged();
	}
}
