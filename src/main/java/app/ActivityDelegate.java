/*
 * Abstract delegate that carries an activity's or dialog's lifecycle, content, action bar, menu
 * and action mode calls; both static create methods return an ActivityDelegateImpl for the given
 * host. A static set of weak references, guarded by one lock, tracks registered delegates.
 * Registering first removes any earlier entry for the same delegate and any cleared references, so
 * a delegate appears at most once and collected ones are pruned along the way. Night mode state is
 * static: the default mode is read from a field here, and enablement is written to
 * NightModeSettings.
 */
package app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public abstract class ActivityDelegate {
    /**
     * Registered delegates, held weakly.
     */
    private static final CompactSet<WeakReference<ActivityDelegate>>
            activeDelegates = new CompactSet<>();
    private static final Object lock = new Object();
    /**
     * No code in this class assigns this after initialization, so getDefaultNightMode returns
     * -100, the same value getLocalNightMode returns by default.
     */
    private static int defaultNightMode = -100;

    public static ActivityDelegate create(Activity activity, ActionModeCallbacks callback) {
        return new ActivityDelegateImpl(activity, callback);
    }

    public static ActivityDelegate create(Dialog dialog, ActionModeCallbacks callback) {
        return new ActivityDelegateImpl(dialog, callback);
    }

    ActivityDelegate() {
    }

    /**
     * Passes the context to attachBaseContext, which does nothing unless a subclass overrides it,
     * and returns the same context without wrapping it.
     */
    public Context wrapContext(Context context) {
        this.attachBaseContext(context);
        return context;
    }

    public abstract void onPostCreate();

    public abstract void applyConfiguration(android.content.res.Configuration config);

    public abstract void onCreate(Bundle savedInstanceState);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onRestoreInstanceState(Bundle savedInstanceState);

    public abstract SupportActionMode startSupportActionMode(
            SupportActionMode.Callback callback);

    public abstract void setSupportActionBar(androidx.appcompat.widget.Toolbar toolbar);

    public abstract MenuInflater getMenuInflater();

    public abstract SupportActionBar getSupportActionBar();

    public abstract ActionBarHost.Delegate getActionBar();

    public abstract void invalidate();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onStart();

    public abstract <T extends View> T findViewById(int id);

    public abstract void setContentView(View v, ViewGroup.LayoutParams lp);

    public abstract void setContentView(View v);

    public abstract void setContentLayout(int layoutResId);

    public abstract void setTitle(CharSequence title);

    public abstract void attachContent(View v, ViewGroup.LayoutParams lp);

    @Deprecated
    public void attachBaseContext(Context context) {
    }

    public void setTheme(int themeResId) {
    }

    public abstract boolean requestFeature(int featureId);

    public int getLocalNightMode() {
        return -100;
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }

    /**
     * Adds the delegate to the tracked set, replacing any earlier entry for it.
     *
     * @param delegate
     */
    static void registerDelegate(ActivityDelegate delegate) {
        // The removal and the add run under one lock, so another register or unregister call
        // cannot interleave between them.
        synchronized (lock) {
            ActivityDelegate.removeDelegate(delegate);
            activeDelegates.add(new WeakReference<>(delegate));
        }
    }

    /**
     * Removes the delegate from the tracked set.
     *
     * @param delegate
     */
    static void unregisterDelegate(ActivityDelegate delegate) {
        synchronized (lock) {
            ActivityDelegate.removeDelegate(delegate);
        }
    }

    private static void removeDelegate(ActivityDelegate delegate) {
        // Java monitors are reentrant, so taking the lock again when called from registerDelegate
        // or unregisterDelegate does not block.
        synchronized (lock) {
            Iterator<WeakReference<ActivityDelegate>> iterator =
                    activeDelegates.iterator();
            while (iterator.hasNext()) {
                // get() returns null once the referenced delegate has been garbage collected.
                ActivityDelegate current = iterator.next().get();

                // Drops the given delegate as well as cleared references.
                if (current == delegate || current == null) {
                    // Removal goes through the iterator so the walk can continue over the rest of
                    // the set.
                    iterator.remove();
                }
            }
        }
    }

    public static void setNightModeEnabled(boolean isEnabled) {
        // Writes a static field, which is process-wide state rather than state of any one
        // delegate.
        NightModeSettings.enabled = isEnabled;
    }
}
