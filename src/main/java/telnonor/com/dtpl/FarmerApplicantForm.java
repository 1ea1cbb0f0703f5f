/*
 * Shows the applicant form layout under a toolbar with a custom navigation icon and the up arrow
 * enabled; the screen keeps no state and sets no listeners of its own.
 */
package telnonor.com.dtpl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class FarmerApplicantForm extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.farmer_applicant_form);
        setLayoutRef();
    }

    private void setLayoutRef() {


        final  Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("मत्स्य निदेशालय, बिहार");
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }
}
