package utils;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Google Play services availability check for the screens that use the fused location API.
 */
public class PlayServicesUtils {

    // Request code of the resolution dialog; no screen reads its result.
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * True when Google Play services is ready. For an error the user can resolve (missing,
     * outdated or disabled), the system's dialog is shown and false is returned.
     */
    public static boolean checkGooglePlaySevices(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        if (apiAvailability.isUserResolvableError(resultCode) && !activity.isFinishing()) {
            Dialog dialog = apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
            if (dialog != null) {
                dialog.show();
            }
        }
        return false;
    }
}
