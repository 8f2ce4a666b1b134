/*
 * Storing lock settings and fetching lock properties report through Callback's onSuccess or
 * onFailure; getLockData returns settings directly.
 */
package o;

import com.prirero.android.lock.data.LockProperties;

public interface LockDataSource {
    void storeLockData(LockSettings data, LockDataSource.Callback<LockSettings> callback);

    void fetchLockProperties(LockDataSource.Callback<LockProperties> callback);

    LockSettings getLockData();

    public interface Callback<T> {
        void onSuccess(T value);

        void onFailure();
    }
}
