/*
 * Holds one process-wide object that bundles performPause, postponeEnterTransition,
 * performViewCreated and performStart, each built from the application context and the same
 * unregisterForContextMenu. getInstance creates it on the first call and returns that same object
 * afterwards.
 */
package o;

import android.content.Context;

public class requestPermissions {
    private static requestPermissions instance = null;
    public performPause pause;
    public postponeEnterTransition postpone;
    public performViewCreated viewCreated;
    public performStart start;

    public static requestPermissions getInstance(Context context, unregisterForContextMenu unregisterforcontextmenu) {
        requestPermissions permissions;
        // The class lock lets only one thread create the instance. Later calls ignore their
        // arguments and get the first instance.
        synchronized (requestPermissions.class) {
            if (instance == null) {
                instance = new requestPermissions(context, unregisterforcontextmenu);
            }
            permissions = instance;
        }
        return permissions;
    }

    private requestPermissions(Context context, unregisterForContextMenu unregisterforcontextmenu) {
        // The application context is kept rather than the caller's context, since the static
        // instance outlives any single caller.
        Context applicationContext = context.getApplicationContext();
        this.pause = new performPause(applicationContext, unregisterforcontextmenu);
        this.postpone = new postponeEnterTransition(applicationContext, unregisterforcontextmenu);
        this.viewCreated = new performViewCreated(applicationContext, unregisterforcontextmenu);
        this.start = new performStart(applicationContext, unregisterforcontextmenu);
    }
}
