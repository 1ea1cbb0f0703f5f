/*
 * Shows a full-screen splash, makes sure write access to storage is granted, creates the local
 * database tables, and then routes to the next screen after a delay. On Android M and later,
 * onCreate asks for the permissions and onRequestPermissionsResult continues startup once write
 * storage is granted. Older versions go straight to createDataBase and gotoNext. gotoNext waits
 * SPLASH_TIME_OUT and then calls nextActivity, which picks a screen from the stored token and user
 * role and finishes the splash. If write storage is denied, only a toast appears and the splash
 * stays open.
 */
package telnonor.com.dtpl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import utils.DatabaseMIS;
import utils.PermissionUtils;
import utils.Utility;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashScreenActivity extends Activity {
    /**
     * Request code sent with requestPermissions and handed back to onRequestPermissionsResult.
     */
    private static final int PERMISSION_ALL = 200;
    private ProgressBar progressBar;
    /**
     * Delay in milliseconds before navigation: 3000 ms is three seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;
    private boolean session=false;
    private ImageView iv_loader;
    private boolean isFirstLook;
    private String[] totalPermission;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        intilisedId();
        // All three permissions are requested together, but only WRITE_EXTERNAL_STORAGE decides
        // whether startup goes on.
        totalPermission=new String[]{WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE,
            READ_PHONE_STATE

        };
        // Runtime permissions exist from API 23 on; before that they are granted at install, so
        // startup goes on at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getAllpermisiion();
        } else {

            createDataBase();
            gotoNext();
        }
    }

    private void intilisedId() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


    }

    private void gotoNext() {
        // The Handler is created on the main thread, so run executes there after the delay, where
        // starting an activity is allowed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                gotoNextActivity();
            }
        }, SPLASH_TIME_OUT);
    }


    private void getAllpermisiion() {

        // Only write storage is checked; if it is already held, no dialog appears and the database
        // and navigation steps run directly.
        if(!PermissionUtils.hasPermission(this,WRITE_EXTERNAL_STORAGE)){

            ActivityCompat.requestPermissions(this, totalPermission, PERMISSION_ALL);

        }else{
            createDataBase();
            gotoNext();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The map is seeded with WRITE_EXTERNAL_STORAGE as granted, so if the result arrays come
        // back empty the lookup below finds GRANTED and startup continues; real results overwrite
        // the seed.
        Map<String, Integer> perms = new HashMap<>();
        // Initial
        perms.put(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

        // Fill with results
        for (int i = 0; i < permissions.length; i++)
            perms.put(permissions[i], grantResults[i]);

        // The Integer from the map is unboxed for the comparison; the seed means this key is
        // always present.
        if (perms.get(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            createDataBase();
            gotoNext();

        } else {
            // On denial there is no navigation and no new request, so the user stays on the
            // splash.
            Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void gotoNextActivity() {
        nextActivity();
    }

    /**
     * Routing: a missing or empty token goes to HomeScreenActivity; otherwise the role, compared
     * ignoring case, sends "Seller" to SellerBookingOrderStatusActivity, "Buyer" to
     * RegistrationBuyerScreen and any other value to DashBoardActivity. Each branch calls finish,
     * so Back does not return to the splash.
     */
    private void nextActivity() {
        try {

            String mAuthToken = Utility.getValueFromSharedPreferences(getApplicationContext(), "token");

            if (mAuthToken == null || mAuthToken.equalsIgnoreCase("")) {
                Intent i = new Intent(SplashScreenActivity.this, HomeScreenActivity.class);
                startActivity(i);
                finish();
            }else {

                String userRoles=Utility.getValueFromSharedPreferences(this,getString(R.string.userRoles));
                if(userRoles.equalsIgnoreCase("Seller")){
                    startActivity(new Intent(this, SellerBookingOrderStatusActivity.class));
                    finish();
                }else if(userRoles.equalsIgnoreCase("Buyer")){
                    startActivity(new Intent(this, RegistrationBuyerScreen.class));
                    finish();

                }else{
                    startActivity(new Intent(SplashScreenActivity.this, DashBoardActivity.class));
                    finish();
                }

            }
        } catch (Exception e) {
            e.getMessage();
            // Any exception in the try block, for example equalsIgnoreCase on a null role, falls
            // back to HomeScreenActivity.
            Intent i = new Intent(SplashScreenActivity.this, HomeScreenActivity.class);
            startActivity(i);

            finish();
        }
    }



    /**
     * The database is opened, the tables are created and it is closed in finally, even when
     * creation throws. Errors are only printed, so navigation still follows.
     */
    private void createDataBase() {
        DatabaseMIS mDatabaseMISUtility = new DatabaseMIS(this);
        try {
            mDatabaseMISUtility.open();
            mDatabaseMISUtility.createTables();
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        } finally {
            mDatabaseMISUtility.close();
        }
    }
}
