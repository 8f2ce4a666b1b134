package o;

import com.prirero.android.lock.data.LockProperties;

/**
 * Results come back through Callback, and onFailure carries no error detail.
 */
public interface LockDataSource {
    void storeLockData(LockData data, LockDataSource.Callback<LockData> callback);

    void fetchLockProperties(LockDataSource.Callback<LockProperties> callback);

    LockData getLockData();

    public interface Callback<T> {
        void onSuccess(T value);

        void onFailure();
    }
}
