/*
 * Reads the last known location from a location provider, returning null when the provider is
 * disabled or the query fails. It keeps its context and a small cached timestamp with a validity
 * flag.
 */
package o;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

final class LastLocationProvider {

    static LastLocationProvider instance;
    final CachedLocation cache = new CachedLocation();
    final Context context;
    private final LocationManager locationManager;

    LastLocationProvider(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    final Location lastKnownLocation(String provider) {
        // Any exception is caught here, such as a SecurityException when location permission is
        // missing. It yields null just as a disabled provider does.
        try {
            if (this.locationManager.isProviderEnabled(provider)) {
                return this.locationManager.getLastKnownLocation(provider);
            }
            return null;
        } catch (Exception unused) {
            return null;
        }
    }

    static final class CachedLocation {
        long timestamp;
        boolean valid;
    }
}
