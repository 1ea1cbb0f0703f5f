package location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Platform LocationManager source of LocationClass.getLocation. The newest fix from GPS or the
 * network provider is kept in the static location, which LocationClass clears when location is
 * switched off.
 */
public class LocationGPSTracker {

    public static Location location;

    // One listener per provider, shared by every instance, so repeated starts replace the earlier
    // request instead of adding another one.
    private static final LocationListener GPS_LISTENER = new FixListener();
    private static final LocationListener NETWORK_LISTENER = new FixListener();

    private final LocationManager mLocationManager;

    public LocationGPSTracker(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLocationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The stored fix, else the last known GPS fix, else the last known network fix; null when
     * there is none or the permission is missing.
     */
    public Location getLocationFromGPS() {
        if (location != null) {
            return location;
        }
        if (mLocationManager == null) {
            return null;
        }
        try {
            Location lastKnown = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastKnown == null) {
                lastKnown = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return lastKnown;
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Starts updates from GPS, and from the network provider when it is enabled, into the static
     * location. Updates arrive on the main looper and are not removed. Without a location
     * permission nothing is started.
     */
    public void startUsingGPS() {
        if (mLocationManager == null) {
            return;
        }
        try {
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, GPS_LISTENER,
                    Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        try {
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, NETWORK_LISTENER,
                        Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static class FixListener implements LocationListener {
        @Override
        public void onLocationChanged(Location newLocation) {
            location = newLocation;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
