/*
 * Shows the OTP verification layout; the activity defines no listeners or other logic.
 */
package telnonor.com.dtpl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class OtpVerifyActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
    }
}
