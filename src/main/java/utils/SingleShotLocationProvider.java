package utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Asks the platform LocationManager for one fix and hands it to the caller.
 */
public class SingleShotLocationProvider {

    public interface LocationCallback {
        void onNewLocationAvailable(GPSCoordinates location);
    }

    /**
     * Requests one update from the network provider when it is enabled, otherwise from GPS. The fix
     * arrives on the main looper. Without a location permission the SecurityException reaches the
     * caller.
     */
    public static void requestSingleUpdate(Context context, final LocationCallback callback) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        locationManager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                GPSCoordinates coordinates = new GPSCoordinates();
                coordinates.latitude = (float) location.getLatitude();
                coordinates.longitude = (float) location.getLongitude();
                callback.onNewLocationAvailable(coordinates);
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
        }, Looper.getMainLooper());
    }

    public static class GPSCoordinates {
        public float latitude;
        public float longitude;

        @Override
        public String toString() {
            return latitude + ", " + longitude;
        }
    }
}
