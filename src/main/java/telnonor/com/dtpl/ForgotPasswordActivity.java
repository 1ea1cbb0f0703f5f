/*
 * Shows a form with a user ID field, a new-password field and a submit button. setLayoutRef sets
 * up the toolbar, binds the views, attaches Utility.inputValidation to both fields and registers
 * the submit listener. On submit, the trimmed inputs are checked in order, and the first empty one
 * gets an error message on its TextInputLayout.
 */
package telnonor.com.dtpl;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import utils.Utility;

public class ForgotPasswordActivity extends AppCompatActivity {

    private String mInputUseridString;
    private String mInputPasswordString;
    private Button mBtnSubmit;
    private EditText mInputUserid;
    private EditText mInputPassword;
    private TextInputLayout mInputLayoutuserId;
    private TextInputLayout mInputLayoutpassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpassword);
        // Must run after setContentView, because every findViewById in setLayoutRef searches the
        // layout inflated there.
        setLayoutRef();
    }

    private void setLayoutRef() {
        /* set toolbar title */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Forgot Password");

        /* set navigation icon */
        toolbar.setNavigationIcon(R.mipmap.navigation_icon);

           /* set toolbar into actionbar */
        setSupportActionBar(toolbar);

        mInputLayoutuserId = (TextInputLayout) findViewById(R.id.inputLayoutuserId);
        mInputLayoutpassword = (TextInputLayout) findViewById(R.id.inputLayoutpassword);
        mBtnSubmit = (Button) findViewById(R.id.btnSubmit);
        mInputPassword = (EditText) findViewById(R.id.passwordEditText);
        mInputUserid = (EditText) findViewById(R.id.userIdEditText);

        Utility.inputValidation(mInputUserid, mInputLayoutuserId, getString(R.string.mobError), null);
        Utility.inputValidation(mInputPassword, mInputLayoutpassword, getString(R.string.newpassword), null);
        setCustomClickListener(mBtnSubmit);
    }

    private void setCustomClickListener(View view) {
        view.setOnClickListener(new CustomClickListener());
    }

    private class CustomClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Only btnSubmit is handled, and a click from any other view id does nothing.
            switch (view.getId()) {
                case R.id.btnSubmit:
                    forgotButtonClicked();
                    break;
            }
        }

        private void forgotButtonClicked() {
            // Both values are trimmed before the checks, so a field holding only spaces, such as "
            // ", becomes "" and counts as empty.
            mInputUseridString = mInputUserid.getText().toString().trim();
            mInputPasswordString = mInputPassword.getText().toString().trim();

            // The user ID is checked first, so when both fields are empty only the user ID error
            // is shown.
            if (mInputUseridString.equals("")) {
                // Error display is enabled before the message is set. This method sets errors but
                // never clears them.
                mInputLayoutuserId.setErrorEnabled(true);
                mInputLayoutuserId.setError(getString(R.string.userId));
            } else if (mInputPasswordString.equals("")) {
                mInputLayoutpassword.setErrorEnabled(true);
                mInputLayoutpassword.setError(getString(R.string.newpassword));

            } else if (!mInputUseridString.equals("") && !mInputPasswordString.equals("")) {

            }
        }
    }
}
