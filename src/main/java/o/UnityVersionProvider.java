/*
 * Looks up a Unity version string from an app resource once per process and caches it for every
 * provider instance, under a class-wide lock.
 */
package o;

import android.content.Context;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

public class UnityVersionProvider implements UnityVersionSource {
    private final Context context;
    private static boolean resolved;
    private static String unityVersion;

    private static String resolveUnityVersion(Context context) {
        synchronized (UnityVersionProvider.class) {
            if (!resolved) {
                int unityVersionResourceId = CommonUtils.getResourcesIdentifier(context, "com.google.firebase.crashlytics.unity_version", "string");
                // A missing resource leaves resolved false, so later calls retry and return null
                // until it is found; the notifier runs only on the first success.
                if (unityVersionResourceId != 0) {
                    unityVersion = context.getResources().getString(unityVersionResourceId);
                    resolved = true;
                    VersionNotifier.onUnityVersionResolved();
                }
            }
            return unityVersion;
        }
    }

    public UnityVersionProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getUnityVersion() {
        return resolveUnityVersion(this.context);
    }
}
