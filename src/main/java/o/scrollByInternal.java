/*
 * Callable whose call returns the result of zzk on the object that FirebaseAnalytics.zza gives for
 * the stored instance. The read therefore runs on whatever thread the Callable is submitted to.
 */
package o;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class scrollByInternal implements Callable {
    private FirebaseAnalytics analytics;

    public scrollByInternal(FirebaseAnalytics firebaseAnalytics) {
        this.analytics = firebaseAnalytics;
    }

    @Override
    public final Object call() throws Exception {
        return FirebaseAnalytics.zza(this.analytics).zzk();
    }
}
