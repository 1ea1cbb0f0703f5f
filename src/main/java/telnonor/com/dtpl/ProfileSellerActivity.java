/*
 * Shows the seller profile layout under a toolbar with the app navigation icon and turns on its up
 * button.
 */
package telnonor.com.dtpl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class ProfileSellerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_seller);

        setLayoutRef();
    }

    private void setLayoutRef() {
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);

        // The up button is enabled on the toolbar installed as the action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
