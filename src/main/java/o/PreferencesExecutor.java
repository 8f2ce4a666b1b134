/*
 * Pairs a single-thread executor with a callable that opens the named SharedPreferences in private
 * mode from a context. The callable passes them to an optional listener and returns them. The
 * executor runs submitted tasks one at a time on one thread, in submission order.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class PreferencesExecutor {
    final Executor executor = Executors.newSingleThreadExecutor();

    public PreferencesExecutor() {}

    interface OnLoadedListener {
        void onLoaded(SharedPreferences preferences);
    }

    final static class PreferencesLoader implements Callable {

        private final Context context;
        private final String name;
        private final OnLoadedListener listener;

        public PreferencesLoader(Context context, String name, OnLoadedListener listener) {
            this.context = context;
            this.name = name;
            this.listener = listener;
        }

        @Override
        public final Object call() throws Exception {
            SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            // Read into a local once, so the null check and the call see the same reference.
            OnLoadedListener listener = this.listener;
            // A null listener is allowed; the preferences are then only returned.
            if (listener != null) {
                listener.onLoaded(preferences);
            }
            return preferences;
        }
    }

}
