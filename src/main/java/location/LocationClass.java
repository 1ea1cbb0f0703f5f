/*
 * Checks and requests the fine-location permission and tests whether device location is in
 * high-accuracy mode. When it is not, it asks Google Play services to show the location-settings
 * dialog. It reads a location from LocationGPSTracker, then from FusedLocation. The
 * googleApiClient field is kept between turnOnGPS calls. isGPSON clears the static location fields
 * of both tracker classes before calling turnOnGPS. getLocation never returns null and uses
 * latitude and longitude 0.0 to mean no fix; isLocationFetching relies on this when it waits three
 * seconds and reads again.
 */
package location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import utils.Utility;

public class LocationClass extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code passed to requestPermissions. The result comes back to the given activity's
     * onRequestPermissionsResult with this value, so any handler there must match it.
     */
    public int PERMISSION_ALL = 1;
    public boolean isPermissionDenied = true;

    /**
     * A null value, or location not in high-accuracy mode, makes the next turnOnGPS call build and
     * connect a fresh client. Otherwise the existing client is kept and no settings check runs.
     */
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Asks for ACCESS_FINE_LOCATION only when it is not yet granted. The request is asynchronous,
     * so this returns before the user answers.
     */
    public void checkLocationPermissions(Activity activity) {
        String[] PERMISSIONS = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        if (!hasPermissions(activity, PERMISSIONS)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, PERMISSION_ALL);
        }
    }

    /**
     * Returns false at the first permission not granted. A null context, a null array or an empty
     * list skips the loop and yields true, so hasPermissions(null, x) is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * When location is not in high-accuracy mode, the client is disconnected and rebuilt, so every
     * call in that state starts a new connection and a new settings check. If location is on and a
     * client already exists, the method does nothing.
     */
    public void turnOnGPS(final Activity activity){
        if(!isGPSEnabled(activity)){
            if (googleApiClient != null) googleApiClient.disconnect();
            googleApiClient = null;
        }

        if (googleApiClient == null){
            googleApiClient = new GoogleApiClient.Builder(activity)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).build();
            // connect() returns at once, and the settings check below is issued right after it
            // without waiting for onConnected.
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // The 30000 ms and 5000 ms intervals only describe the request whose settings are
            // checked; no location updates are requested here.
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);

            // Marks location as required, which changes how the settings dialog presents its
            // prompt.
            builder.setAlwaysShow(true);

            final PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    final LocationSettingsStates state = result.getLocationSettingsStates();
                    // Only SUCCESS and RESOLUTION_REQUIRED are handled; any other code ends the
                    // callback with no feedback.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied.
                            break;
                        // The dialog's outcome goes to the passed activity's onActivityResult with
                        // request code 171.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user
                            // a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult().
                                status.startResolutionForResult(activity, 171);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * On API 19 and above this is true only for LOCATION_MODE_HIGH_ACCURACY, so battery-saving or
     * sensors-only mode counts as off. An unreadable setting leaves locationMode at 0, which is
     * LOCATION_MODE_OFF, so the result is false. Below API 19, any non-empty provider list counts
     * as enabled.
     */
    public boolean isGPSEnabled (Context mContext){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF && locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;

        } else {
            String locationProviders = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Tries LocationGPSTracker twice, then FusedLocation, and stops at the first non-null result.
     * An exception from any of them is swallowed and keeps whatever was found so far. New tracker
     * objects are built on every call.
     */
    public Location getLocation(Context context){
        LocationGPSTracker gpsTracker = new LocationGPSTracker(context);
        FusedLocation fusedLocation = new FusedLocation(context);
        Location location = null;

        try {
            location = gpsTracker.getLocationFromGPS();
            if(location == null){
                location = gpsTracker.getLocationFromGPS();
            }

            if(location == null){
                location = fusedLocation.getLocation();
            }


        }catch (Exception e){}

        // With no fix the result is a Location with an empty provider at 0.0, 0.0, which callers
        // must treat as missing.
        if(location==null)
        {
            location = new Location("");
            location.setLatitude(0.0);
            location.setLongitude(0.0);
        }

        return location;
    }

    /**
     * Below API 23 this returns true without checking. On API 23 and above, a missing grant starts
     * the request and returns false at once, so the caller must check again after the user
     * answers.
     */
    public boolean hasLocationPermission(Activity activity){
        if (Build.VERSION.SDK_INT >= 23  &&
                ContextCompat.checkSelfPermission(activity,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            checkLocationPermissions(activity);
            return false;
        }
        return true;
    }

    /**
     * On false, both tracker classes' static locations are cleared and the settings prompt is
     * started without waiting for the user.
     */
    public boolean isGPSON(Activity activity){
        if(!isGPSEnabled(activity))
        {
            LocationGPSTracker.location = null;
            FusedLocation.location = null;
            turnOnGPS(activity);
            return false;
        }
        return true;
    }

    /**
     * Returns true only for a non-zero latitude and longitude, so a real fix at exactly 0.0 also
     * counts as not fetched. Otherwise it returns false at once and retries in the background. The
     * retry only shows a toast, so the caller must call again.
     */
    public boolean isLocationFetching(final Activity activity)
    {
        Location location = getLocation(activity);
        if(location!=null && location.getLongitude()!=0.0 && location.getLatitude()!=0.0)
        {
            return true;
        }

        Utility.showProgressdialog(activity);

        // The 3000 ms wait runs off the main thread so the dialog stays responsive; dialog and
        // toast work then moves back to the UI thread.
        new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                }catch (Exception e){
                    e.getMessage();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed whether or not the second read succeeds.
                        Utility.dismissProgressdialogUtility(activity);
                        Location newLocation = getLocation(activity);
                        if(newLocation!=null && newLocation.getLongitude()!=0.0 && newLocation.getLatitude()!=0.0)
                        {
                            Toast.makeText(activity,"Location fetched successfully!, please continue...",Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
        }.start();

        Toast.makeText(activity,"We are trying to fetch location, please wait...",Toast.LENGTH_LONG).show();

        return false;
    }

    /**
     * The connection callbacks are empty, so connection success, suspension or failure is not
     * acted on.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

}
