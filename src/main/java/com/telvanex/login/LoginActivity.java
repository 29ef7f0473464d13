/*
 * Runs the sign-in screen. The login button is enabled only while both fields hold text, and a tap
 * sends the credentials through AccountService.login behind a loading overlay. Results come back
 * as events: a LOGIN event starts a profile refresh and a reward progress request and registers
 * the member with Marketing Cloud. The later GET_PROFILE event opens HomeActivity, sets RESULT_OK
 * and closes this screen, while a ServiceEvent tagged with UserEvent shows an error and removes
 * the overlay.
 */
package com.telvanex.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvanex.BaseActivity;
import com.telvanex.MemberProfile;
import com.telvanex.forgotpassword.ForgotPasswordActivity;
import com.telvanex.home.HomeActivity;
import com.telvanex.login.service.AccountService;
import com.telvanex.login.service.events.UserEvent;
import com.telvanex.progress.service.RewardProgressLoader;
import com.telvanex.rewards.R;
import com.telvanex.service.ServiceErrorHelper;
import com.telvanex.service.ServiceEvent;
import com.telvanex.utils.AnalyticsUtils;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.registration.RegistrationManager;

/**
 * Activity for logging in
 *
 */
public class LoginActivity extends BaseActivity {

    private EditText emailField;
    private EditText passwordField;
    private Button loginButton;

    /**
     * Open the forgot password screen, passing on the entered email
     */
    private void openForgotPassword() {
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        // Passes the current text, possibly empty, under the same key that onActivityResult reads
        // back.
        intent.putExtra("extra_key_email", emailField.getText().toString());
        // Request code 0 is the value onActivityResult matches to accept a returned email.
        startActivityForResult(intent, 0);
    }

    /**
     * Read the form and hit network to log in
     */
    private void attemptLogin() {
        // The button is only enabled once both fields have something in them
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        // Nothing here hides the overlay again; a failure ServiceEvent hides it, and on success
        // the activity finishes.
        showLoadingOverlay();

         // The call returns at once, and the outcome arrives later through one of the
         // onEventMainThread handlers.
         AccountService.login(this, new MemberProfile(email, password));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three checks must pass, so a cancelled or data-less return leaves both fields
        // untouched.
        if(requestCode == 0 && resultCode == RESULT_OK && data != null) {
            String email = data.getStringExtra("extra_key_email");
            if(email != null) {
                emailField.setText(email);
                // Focus moves on because the email is already filled and only the password is left
                // to enter.
                passwordField.requestFocus();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        AnalyticsUtils.trackScreen(this, R.string.analytics_signin);

        emailField = (EditText) findViewById(R.id.login_edittext_email);
        passwordField = (EditText) findViewById(R.id.login_edittext_password);

        loginButton = (Button) findViewById(R.id.login_button_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        findViewById(R.id.login_textview_forgotpasssword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openForgotPassword();
            }
        });

        findViewById(R.id.login_imageview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling setResult, unlike the successful path in the GET_PROFILE
                // case.
                finish();
            }
        });

        // One watcher is shared by both fields, so it re-reads both on every edit rather than
        // trusting the Editable it is given.
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // don't need to use this
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // don't need to use this
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, with email "a@b" and an empty password the second test fails and
                // the button is disabled; typing one password character enables it.
                if (emailField.getText().toString().length() > 0 && passwordField.getText().toString().length() > 0) {
                    // Enable button as stuff written in boxes, but leave evaluation of email addresses to server
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        };
        emailField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);

        // Check to see if an email address was passed in with intent extra
        String email = getIntent().getStringExtra("extra_email");
        // The watcher is already attached, so this setText runs afterTextChanged; with the
        // password still empty the button is disabled.
        if(email != null) {
            emailField.setText(email);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(UserEvent event) {
        switch(event.getType()) {
            case LOGIN:
                // The sign-on user carries the token and customer number that the profile refresh
                // copies into the fetched profile, and its completion arrives as GET_PROFILE
                // below.
                AccountService.refreshProfile(this, event.getUser());
                RewardProgressLoader.requestProgress(this, event.getUser());
                // Captured as final so the asynchronous Marketing Cloud listener can read it after
                // this method returns.
                final String customerNumber = event.getUser().getCustomerNumber();

                // Associate user with Marketing Cloud
                MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
                    @Override
                    public void ready(MarketingCloudSdk marketingCloudSdk) {
                        RegistrationManager registrationManager = marketingCloudSdk.getRegistrationManager();

                        marketingCloudSdk.d().a();

                        // The attributes are committed only once the SDK reports ready, which may
                        // be after this screen has moved on.
                        registrationManager.edit()
                                .setAttribute("active", "1")
                                .setAttribute("Enactor_ID", customerNumber)
                                .commit();
                    }
                });
                break;
            case GET_PROFILE:
                // Show main activity
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);

                // Tells whoever started this screen for a result that sign-in completed, before it
                // closes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ServiceEvent event) {
        // ServiceEvents raised for other event types are ignored here, so this screen only reacts
        // to account service failures.
        if(event.getType().equals(UserEvent.class)) {
            ServiceErrorHelper.showError(this, event, null);
            hideLoadingOverlay();
        }
    }
}
