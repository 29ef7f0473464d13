/*
 * Collects sign-up details from six text fields and two opt-in checkboxes, validates them, and
 * drives a chain of account calls whose results come back as events. submitRegistration builds a
 * MemberProfile and calls AccountService.register. A REGISTER event triggers login. LOGIN triggers
 * a profile refresh, a reward progress request and a marketing SDK attribute update. GET_PROFILE
 * shows the success view and opens the home screen after 1.5 seconds. Failures tagged with
 * UserEvent arrive as a ServiceEvent, which hides the loading overlay and either offers sign-in
 * for an existing account or shows a general error.
 */
package com.telvanex.registration;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import common.app.util.ConfirmDialog;
import common.app.util.ConfirmDialog.ConfirmListener;
import common.base.app.TextUtils2;
import com.telvanex.BaseActivity;
import com.telvanex.MemberProfile;
import com.telvanex.home.HomeActivity;
import com.telvanex.login.LoginActivity;
import com.telvanex.login.service.AccountService;
import com.telvanex.login.service.events.UserEvent;
import com.telvanex.progress.service.RewardProgressLoader;
import com.telvanex.registration.views.RegistrationEditText;
import com.telvanex.rewards.R;
import com.telvanex.service.ServiceErrorHelper;
import com.telvanex.service.ServiceErrorHelper.Response;
import com.telvanex.service.ServiceEvent;
import com.telvanex.utils.AnalyticsUtils;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.ArrayList;

public class RegistrationActivity extends BaseActivity
{
	/**
	 * Kept after submission so the already-registered dialog can pass its email to the login
	 * screen.
	 */
	private MemberProfile registration;

	/**
	 * Created with the activity and used only to post homeRunnable after a delay.
	 */
	private Handler handler = new Handler();

	private View successView;

	/**
	 * Validation and submission identify each field by its tag, not its position in this list.
	 */
	private ArrayList<RegistrationEditText> editTexts = new ArrayList<RegistrationEditText>();

	private CheckBox emailMarketingBox, promotionalBox;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.registration);

		AnalyticsUtils.trackScreen(this, R.string.analytics_signup);

		RegistrationEditText firstnameField = (RegistrationEditText) findViewById(R.id.registration_textentryview_firstname);
		// Each field's tag is its label string resource id, which later acts as the key in both
		// the validation and submission switches.
		firstnameField.setTag(R.string.registration_first_name);

		RegistrationEditText lastnameField = (RegistrationEditText) findViewById(R.id.registration_textentryview_lastname);
		lastnameField.setTag(R.string.registration_last_name);

		RegistrationEditText emailField = (RegistrationEditText) findViewById(R.id.registration_textentryview_email);
		emailField.setTag(R.string.registration_email);

		RegistrationEditText phoneField = (RegistrationEditText) findViewById(R.id.registration_textentryview_phone);
		phoneField.setTag(R.string.registration_phone);

		RegistrationEditText passwordField = (RegistrationEditText) findViewById(R.id.registration_textentryview_password);
		passwordField.setTag(R.string.registration_password);

		emailMarketingBox = (CheckBox) findViewById(R.id.registration_email_marketing);
		// Checked text turns white and unchecked turns light grey; the starting colour comes from
		// the layout, since the listener fires only on changes.
		emailMarketingBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					emailMarketingBox.setTextColor(getResources().getColor(R.color.white));
				}
				else
				{
					emailMarketingBox.setTextColor(getResources().getColor(R.color.light_grey));
				}
			}
		});

		promotionalBox = (CheckBox) findViewById(R.id.registration_promotional_notification);
		promotionalBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					promotionalBox.setTextColor(getResources().getColor(R.color.white));
				}
				else
				{
					promotionalBox.setTextColor(getResources().getColor(R.color.light_grey));
				}
			}
		});

		final RegistrationEditText titleField = (RegistrationEditText) findViewById(R.id.registration_textentryview_title);
		titleField.setTag(R.string.registration_title);
		// When the finger lifts, hides the keyboard and shows the title list; the chosen entry is
		// written into the field. Returning false lets the view still handle the touch itself.
		titleField.setOnTouchListener(new OnTouchListener()
		{

			@Override public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(titleField.getWindowToken(), 0);
					final String[] titles = getResources().getStringArray(R.array.registration_titles);
					ConfirmDialog.showList(RegistrationActivity.this, new DialogInterface.OnClickListener()
					{
						@Override public void onClick(DialogInterface dialog, int which)
						{
							titleField.setText(titles[which]);
						}
					}, titles);
				}
				return false;
			}
		});

		titleField.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override public void onFocusChange(View v, boolean hasFocus)
			{
			}
		});

		// titleField is in the list, so validation requires it to be non-empty, like every field
		// except phone.
		editTexts.add(firstnameField);
		editTexts.add(lastnameField);
		editTexts.add(emailField);
		editTexts.add(phoneField);
		editTexts.add(passwordField);
		editTexts.add(titleField);

		findViewById(R.id.registration_button_register).setOnClickListener(new OnClickListener()
		{
			@Override public void onClick(View v)
			{
				submitRegistration();
			}
		});

		// Any edit rechecks every field. Register is enabled only when the password has at least 6
		// characters and every field except phone is non-empty. Lengths are trimmed, as
		// submitRegistration trims.
		for (final RegistrationEditText r : editTexts)
		{
			r.addTextChangedListener(new TextWatcher()
			{
				@Override public void afterTextChanged(Editable s)
				{

					boolean valid = true;
					for (RegistrationEditText field : editTexts)
					{
						// Every field in editTexts needs an Integer tag, or this cast fails.
						int id = (Integer) field.getTag();
						// Example: a password of "12345 " trims to length 5 and disables Register,
						// while "  Ann " counts as 3.
						int length = field.getText().toString().trim().length();
						if (id == R.string.registration_password && length < 6)
						{
							valid = false;
						}
						if (id != R.string.registration_phone && length == 0)
						{
							valid = false;
						}
					}

					// Until the first edit the button keeps the enabled state set in the layout.
					findViewById(R.id.registration_button_register).setEnabled(valid);
				}

				@Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override public void onTextChanged(CharSequence s, int start, int before, int count)
				{

				}
			});
		}

		successView = findViewById(R.id.registration_registrationsuccess);

		findViewById(R.id.registration_imageview_close).setOnClickListener(new OnClickListener()
		{
			@Override public void onClick(View v)
			{
				finish();
			}
		});
	}

	/**
	 * Empty fields are skipped and keep their default empty string, so an optional blank phone is
	 * sent as "".
	 */
	private void submitRegistration()
	{
		String firstName = "";
		String lastName = "";
		String phoneNumber = "";
		String email = "";
		String password = "";
		String title = "";

		for (RegistrationEditText t : editTexts)
		{
			String value = t.getText().toString().trim();
			if (value.isEmpty())
			{
				continue;
			}

			// A tag not listed below leaves every value unchanged.
			int key = (Integer) t.getTag();
			switch (key)
			{
				case R.string.registration_first_name:
					firstName = value;
					break;

				case R.string.registration_last_name:
					lastName = value;
					break;

				case R.string.registration_email:
					email = value;
					break;

				case R.string.registration_password:
					password = value;
					break;

				case R.string.registration_phone:
					phoneNumber = value;
					break;

				case R.string.registration_title:
					title = value;
					break;
			}
		}

		String errorString = null;
		// An empty email fails the pattern. A phone number is checked only when one was entered.
		// Both messages are collected, separated by newlines, and shown under the email error
		// title.
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
		{
			errorString = TextUtils2.append(errorString, getString(R.string.registration_email_error_body), "\n");
		}

		if (phoneNumber.length() > 0 && !Patterns.PHONE.matcher(phoneNumber).matches())
		{
			errorString = TextUtils2.append(errorString, getString(R.string.registration_mobile_error_body), "\n");
		}

		if (errorString != null)
		{
			ConfirmDialog.showMessage(this, getString(R.string.registration_email_error_title), //
					errorString, R.string.dialog_ok);
			return;
		}

		// The overlay stays until GET_PROFILE or a ServiceEvent failure hides it.
		showLoadingOverlay();

		registration = new MemberProfile(firstName, lastName, phoneNumber, email, password, title);
		// The opt-ins are stored as the strings "true" and "false", not booleans.
		registration.setEmailMarketing(emailMarketingBox.isChecked() ? "true" : "false");
		registration.setPromotionalNotifications(promotionalBox.isChecked() ? "true" : "false");

		AccountService.register(this, registration);
	}

	/**
	 * Each success event starts the next call, so the order is register, login, then profile; only
	 * GET_PROFILE ends the flow.
	 */
	public void onEventMainThread(UserEvent userEvent)
	{
		switch (userEvent.getType())
		{
			case REGISTER:
				AccountService.login(this, userEvent.getUser());
				break;

			case LOGIN:
				AccountService.refreshProfile(this, userEvent.getUser());
				RewardProgressLoader.requestProgress(this, userEvent.getUser());
				
				// Captured as a final local so the SDK callback, which may run later, can read it.
				final String enactorId = userEvent.getUser().getEnactorId();
				MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener()
				{
					@Override public void ready(MarketingCloudSdk sdk)
					{
						RegistrationManager registrationManager = sdk.getRegistrationManager();
						
						sdk.d().a();
						
						// Sets the "active" attribute to "1" and "Enactor_ID" to the member's id,
						// and commit applies both edits together.
						registrationManager.edit().setAttribute("active", "1").setAttribute("Enactor_ID", enactorId).commit();
					}
				});
				
				break;

			case GET_PROFILE:
				hideLoadingOverlay();
				successView.setVisibility(View.VISIBLE);

				// The success view stays visible for 1.5 seconds before homeRunnable navigates
				// away.
				handler.postDelayed(homeRunnable, 1500);
				break;
		}
	}

	public void onEventMainThread(ServiceEvent serviceEvent)
	{
		// Only failures from UserEvent requests are handled here; other service events are
		// ignored.
		if (serviceEvent.getType().equals(UserEvent.class))
		{
			hideLoadingOverlay();
			Response r = ServiceErrorHelper.fromCode(serviceEvent.getResult());

			if (r != null && r == Response.ALREADY_EXISTS)
			{
				ConfirmDialog.show(this, R.string.registration_already_registered_title, //
						R.string.registration_already_registered_body, R.string.dialog_cancel, //
						R.string.registration_already_registered_signin, new ConfirmListener()
						{
							@Override public void onConfirm(boolean confirmed)
							{
								if (confirmed)
								{
									Intent intent = new Intent(RegistrationActivity.this, LoginActivity.class);
									// The email comes from the profile built in
									// submitRegistration, which is set before any register call
									// can fail.
									intent.putExtra("extra_email", registration.getEmail());
									startActivity(intent);
								}
							}
						});
			}
			else
			{
				ServiceErrorHelper.showError(this, serviceEvent, null);
			}
		}
	}

	/**
	 * Opens the home screen, reports RESULT_OK to the caller and closes registration, so Back does
	 * not return to the form.
	 */
	private Runnable homeRunnable = new Runnable()
	{
		@Override public void run()
		{
			startActivity(new Intent(RegistrationActivity.this, HomeActivity.class));
			setResult(Activity.RESULT_OK);
			finish();
		}
	};
}
