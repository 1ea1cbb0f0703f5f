/*
 * Landing screen that routes to seller or buyer registration, the registration screen, the two
 * login screens and a phone call. setLayoutRef underlines the link text views and sends their
 * clicks to onClick. The public methods that take a View match the signature of click handlers
 * declared in a layout. onActivityResult handles two request codes. After a RESULT_OK for 171, it
 * starts the GPS and fused location trackers and shows a progress dialog if no fix exists yet. It
 * then waits three seconds off the UI thread and, back on the UI thread, dismisses the dialog and
 * confirms the location with a toast if a fix has arrived.
 */
package telnonor.com.dtpl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import location.FusedLocation;
import location.LocationClass;
import location.LocationGPSTracker;

import utils.Utility;

public class HomeScreenActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * A single instance is shared by the location reads made before and after the wait, and it
     * holds the isPermissionDenied flag set when request 1075 is cancelled.
     */
    LocationClass locationClass = new LocationClass();
    /**
     * Reused by the two login methods, while onFishRegistration and onClick use local intents
     * instead.
     */
    Intent intent;
    private TextView mFisheriessellersupplier, mFisheriebuyersupplier, tv_dept_login;
    private TextView mLoginlinkText, mTollfreenoText, tv_sellerbuyer_login;
    private TextView loginlinkText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homescreen_activity);
        setLayoutRef();
    }

    public void onFishRegistration(View view) {
        Intent intent = new Intent(this, RegistrationScreen.class);
        startActivity(intent);
    }

    private void setLayoutRef() {
        loginlinkText = (TextView) findViewById(R.id.loginlinkText);
        loginlinkText.setOnClickListener(this);

        tv_dept_login = (TextView) findViewById(R.id.tv_dept_login);

        // Refers to the same view id as loginlinkText, so both references point at one view and
        // its click listener is registered twice with the same target.
        mLoginlinkText = (TextView) findViewById(R.id.loginlinkText);
        mTollfreenoText = (TextView) findViewById(R.id.tollfreenoText);
        tv_sellerbuyer_login = (TextView) findViewById(R.id.tv_sellerbuyer_login);
        mFisheriessellersupplier = (TextView) findViewById(R.id.fisheriessellersupplier);
        mFisheriebuyersupplier = (TextView) findViewById(R.id.fisheriebuyersupplier);

        // OR-ing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags and only adds the
        // underline.
        mFisheriessellersupplier.setPaintFlags(mFisheriessellersupplier.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mFisheriebuyersupplier.setPaintFlags(mFisheriebuyersupplier.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mFisheriessellersupplier.setOnClickListener(this);
        mFisheriebuyersupplier.setOnClickListener(this);

        mLoginlinkText.setOnClickListener(this);
        mLoginlinkText.setPaintFlags(mLoginlinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mTollfreenoText.setPaintFlags(mTollfreenoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // These two take their base flags from mTollfreenoText, which already has the underline,
        // so each ends with that view's flags plus the underline.
        tv_sellerbuyer_login.setPaintFlags(mTollfreenoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_dept_login.setPaintFlags(mTollfreenoText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTollfreenoText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.tollfreenoText:
                // ACTION_CALL starts the call without the dialer's confirmation step, which is why
                // the CALL_PHONE permission is checked first.
                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                dialIntent.setData(Uri.parse("tel:18001234567"));

                // Without the permission the click is dropped silently, and no permission request
                // is made here.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(dialIntent);
                break;


            // The seller and buyer links open the same screen, and only the "type" extra ("seller"
            // or "buyer") tells them apart.
            case R.id.fisheriessellersupplier:
                Intent Fisherieseller_supplier_intent = new Intent(getBaseContext(), RegistrationSellerScreen.class);
                Fisherieseller_supplier_intent.putExtra("type", "seller");
                startActivity(Fisherieseller_supplier_intent);
                break;
            case R.id.fisheriebuyersupplier:
                Intent Fisheriesbuyer_supplier_intent = new Intent(getBaseContext(), RegistrationSellerScreen.class);
                Fisheriesbuyer_supplier_intent.putExtra("type", "buyer");
                startActivity(Fisheriesbuyer_supplier_intent);
                break;

            // Opens the same RegistrationScreen as onFishRegistration.
            case R.id.loginlinkText:
                Intent registrationIntent = new Intent(this, RegistrationScreen.class);
                startActivity(registrationIntent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two request-code checks are separate ifs, not an else chain.
        if (requestCode == 171 && resultCode == RESULT_OK) {

            // New tracker objects are created on every matching result.
            LocationGPSTracker gpsTracker = new LocationGPSTracker(HomeScreenActivity.this);
            gpsTracker.startUsingGPS();

            FusedLocation fusedLocation = new FusedLocation(HomeScreenActivity.this);

            fusedLocation.startLocationUpdates();
            Location location=locationClass.getLocation(HomeScreenActivity.this);

            // A latitude or longitude of exactly 0 counts as no fix. For example, both null and
            // (12.3, 0.0) lead to the progress dialog.
            if (location != null
                    && location.getLongitude() != 0
                    && location.getLatitude() != 0) {
            } else {
                Utility.showProgressdialog(HomeScreenActivity.this);
            }

            // give the location providers a few seconds to deliver a fix
            Thread t = new Thread() {
                public void run() {
                    try {
                        // Sleeping on a background thread keeps the UI responsive during the 3000
                        // ms wait.
                        Thread.sleep(3000);
                    } catch (Exception e) {
                        // An interrupt only ends the wait early. The message is read and
                        // discarded, and the UI step still runs.
                        e.getMessage();
                    }
                    // The dialog and toast must be handled on the main thread, so the rest of the
                    // work is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismiss is called whether or not the dialog was shown before the
                            // wait.
                            Utility.dismissProgressdialogUtility(HomeScreenActivity.this);
                            // The location is read again after the wait. If there is still no
                            // valid fix, nothing is shown.
                            Location location=locationClass.getLocation(HomeScreenActivity.this);
                            if (location != null
                                    && location.getLongitude() != 0
                                    && location.getLatitude() != 0) {

                                Toast.makeText(HomeScreenActivity.this, "Location fetched "
                                        + "successfully!, please continue...", Toast.LENGTH_LONG).show();

                            }

                        }
                    });
                }
            };
            t.start();
        }

        // For this code only a cancellation matters, and it records the denial on the shared
        // LocationClass.
        if (requestCode == 1075) {
            if (resultCode == RESULT_CANCELED) {
                locationClass.isPermissionDenied = true;
            }
        }
    }


    /**
     * Starts the login screen without finishing this one, so Back returns here.
     */
    public void onFishBuyerSellerLogin(View view) {
        intent = new Intent(this, LoginActivityBuyerSeller.class);
        startActivity(intent);
    }

    public void onDepartmentalLogin(View view) {
        intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }
}
