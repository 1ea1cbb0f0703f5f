package location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Fused-provider source of LocationClass.getLocation, through GoogleApiClient and
 * LocationServices.FusedLocationApi like the rest of the app. Every instance shares one client,
 * built on the application context and connected by the constructor; the newest fix is kept in
 * the static location, which LocationClass clears when location is switched off.
 */
public class FusedLocation {

    public static Location location;

    private static GoogleApiClient googleApiClient;
    // Set by startLocationUpdates; the updates are requested as soon as the client is connected.
    private static boolean updatesWanted;

    private static final LocationListener LOCATION_LISTENER = new LocationListener() {
        @Override
        public void onLocationChanged(Location newLocation) {
            location = newLocation;
        }
    };

    private static final GoogleApiClient.ConnectionCallbacks CONNECTION_CALLBACKS =
            new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    if (updatesWanted) {
                        requestUpdates();
                    }
                }

                @Override
                public void onConnectionSuspended(int i) {
                }
            };

    private static final GoogleApiClient.OnConnectionFailedListener CONNECTION_FAILED_LISTENER =
            new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    // No Play services: getLocation returns the stored fix or null, and the next
                    // instance tries to connect again.
                }
            };

    public FusedLocation(Context context) {
        if (googleApiClient == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            googleApiClient = new GoogleApiClient.Builder(appContext)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(CONNECTION_CALLBACKS)
                    .addOnConnectionFailedListener(CONNECTION_FAILED_LISTENER)
                    .build();
        }
        if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
            googleApiClient.connect();
        }
    }

    /**
     * The stored fix, else the fused provider's last location once the client is connected, else
     * null.
     */
    public Location getLocation() {
        if (location != null) {
            return location;
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            try {
                return LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            } catch (SecurityException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * High-accuracy updates into the static location, now if the client is connected, otherwise
     * when it connects.
     */
    public void startLocationUpdates() {
        updatesWanted = true;
        if (googleApiClient != null && googleApiClient.isConnected()) {
            requestUpdates();
        }
    }

    private static void requestUpdates() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Same intervals as LocationClass.turnOnGPS: 30 s between updates, 5 s at the fastest.
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest,
                    LOCATION_LISTENER, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
