/*
 * Lets a user request a password reset by email. Submit validates the address format, shows a
 * loading overlay and sends the request. The result arrives later as EventBus events handled on
 * the main thread. A success dialog returns the email to the caller with RESULT_OK. Known error
 * outcomes and transport failures show error dialogs. The overlay is hidden when a reply arrives
 * and on pause.
 */
package com.telvanex.forgotpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvanex.BaseActivity;
import com.telvanex.forgotpassword.service.ForgotPasswordClient;
import com.telvanex.forgotpassword.service.ForgotPasswordResponse;
import com.telvanex.rewards.R;
import com.telvanex.service.ServiceErrorHelper;
import com.telvanex.service.ServiceEvent;
import com.telvanex.utils.AnalyticsUtils;
import common.app.util.ConfirmDialog;

public class ForgotPasswordActivity extends BaseActivity {

    EditText emailEditText;
    Button submitButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsUtils.trackScreen(this, R.string.analytics_faq);

        setContentView (R.layout.forgot_password);

        emailEditText = (EditText) findViewById(R.id.forgot_password_edittext_email);
        submitButton = (Button) findViewById(R.id.forgot_password_button_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForgotPassword();
            }
        });

        // Keeps the submit button enabled only while the field has text; whitespace counts as
        // text, so the format check in submitForgotPassword is still needed.
        TextWatcher tw = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (emailEditText.getText().toString().length() > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };
        emailEditText.addTextChangedListener(tw);

        // The watcher is registered before setText, so a preset address enables the button at
        // once; the selection then moves the cursor to the end.
        String presetEmail = getIntent().getStringExtra("extra_key_email");
        if (null != presetEmail) {
            emailEditText.setText(presetEmail);
            emailEditText.setSelection(emailEditText.getText().length());
        }



        findViewById(R.id.forgot_password_imageview_close).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }
        );


    }


    private void submitForgotPassword() {
        String email = this.emailEditText.getText().toString();
        // An address that fails Android's email pattern only gets a dialog; nothing is sent and no
        // overlay is shown.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ConfirmDialog.show(this, R.string.registration_email_error_title, R.string.registration_email_error_body, R.string.dialog_ok);
        } else {
            showLoadingOverlay();
            ForgotPasswordClient.send(emailEditText.getText().toString());
        }
    }


    public void onEventMainThread(ForgotPasswordResponse response) {
        hideLoadingOverlay();
        if (response.verify()) {
            // Once the success dialog is dismissed, the typed email goes back under the same extra
            // key used for the preset address.
            ConfirmDialog.show(this, R.string.dialog_success, R.string.forgot_password_response_success, R.string.dialog_ok, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm(boolean accepted) {
                    Intent result = new Intent();
                    result.putExtra("extra_key_email", emailEditText.getText().toString());
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
        } else {
            // Only NOT_FOUND and INVALID outcomes show a dialog here; other codes leave the screen
            // as it is, with the overlay already hidden.
            ServiceErrorHelper.Response code = ServiceErrorHelper.fromCode(response.getResponse().getOutcome());
            switch (code) {
                case NOT_FOUND:
                    ConfirmDialog.show(this, R.string.dialog_error, R.string.forgot_password_response_not_found, R.string.dialog_ok, null);
                    break;
                case INVALID:
                    ConfirmDialog.show(this, R.string.dialog_error, R.string.dialog_bad_response, R.string.dialog_ok, null);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the overlay on pause keeps it from staying up if the activity leaves the screen
        // before a reply.
        hideLoadingOverlay();
    }

    public void onEventMainThread(ServiceEvent event) {
        // ServiceEvents from other clients are ignored; only a failure from ForgotPasswordClient
        // shows the helper's error and then the generic bad-response dialog.
        if (event.getType().equals(ForgotPasswordClient.class)) {
            ServiceErrorHelper.showError(this, event, null);
            hideLoadingOverlay();
            ConfirmDialog.show(this, R.string.dialog_error, R.string.dialog_bad_response, R.string.dialog_ok, null);
        }
    }

}
