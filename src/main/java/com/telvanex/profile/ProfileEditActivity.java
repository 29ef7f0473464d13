/*
 * Lets the signed-in member edit the stored profile and send it to the account service. onCreate
 * loads the profile, fills each field listed in EDIT_FIELD_IDS and attaches pickers for country,
 * birth month, birth day and title; the pickers write to the birthMonthIndex, birthDayIndex and
 * profile fields rather than only to the text. A postcode search can fill the address fields
 * through fillAddress, which uses the locale chosen by buildCountryLocales, so that method must
 * run first in onCreate. saveProfile copies the fields back into the same profile object, checks
 * the mobile number and calls AccountService.updateProfile. The two onEventMainThread handlers
 * then close the screen or show the error.
 */
package com.telvanex.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.telvanex.MainActivity;
import com.telvanex.MemberProfile;
import com.telvanex.login.service.AccountService;
import com.telvanex.login.service.events.UserEvent;
import com.telvanex.profile.service.Address;
import com.telvanex.profile.service.PostcodeService;
import com.telvanex.rewards.R;
import com.telvanex.service.ServiceErrorHelper;
import com.telvanex.service.ServiceEvent;
import com.telvanex.service.ServiceFactory;
import com.telvanex.service.ServiceTarget;
import common.app.util.ConfirmDialog;
import common.base.app.TextUtils2;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfileEditActivity extends MainActivity {


    /**
     * The member loaded in onCreate; saveProfile and setCountry change this same object in place.
     */
    private MemberProfile profile;

    /**
     * Zero-based month, 0 to 11; -1 means no month is known yet, and saveProfile then leaves the
     * stored birthday as it is.
     */
    private int birthMonthIndex = -1;

    /**
     * Zero-based day of the month; -1 means unset, as for the month.
     */
    private int birthDayIndex = -1;

    /**
     * Set by buildCountryLocales to the locale whose ISO3 country is GBR, or null if none exists;
     * fillAddress reads it.
     */
    private Locale selectedLocale;

    private TextView countryView;

    private BirthdayOptions dateOptions = new BirthdayOptions();
    /**
     * Every field that onCreate fills and saveProfile reads, in the order both loops visit them; a
     * new field needs an id here and a case in both switches.
     */
    private static final int[] EDIT_FIELD_IDS = new int[]{
            R.id.profile_edit_edittext_firstname,
            R.id.profile_edit_edittext_lastname,
            R.id.profile_edit_edittext_contact,

            R.id.profile_edit_edittext_address_line1,
            R.id.profile_edit_edittext_address_line2,
            R.id.profile_edit_edittext_address_line3,
            R.id.profile_edit_edittext_address_city,
            R.id.profile_edit_edittext_address_country,
            R.id.profile_edit_edittext_address_county,
            R.id.profile_edit_edittext_address_postcode,

            R.id.profile_edit_edittext_birthday_month,
            R.id.profile_edit_edittext_birthday_day,

            R.id.profile_edit_edittext_title

    };

    /**
     * Builds the country picker's list: one locale per distinct, non-empty country name, sorted by
     * that name, with the GBR locale moved to the front.
     */
    private List<Locale> buildCountryLocales() {

        List<Locale> locales = new ArrayList<>(Arrays.asList(Locale.getAvailableLocales()));
        List<String> names = new ArrayList<String>();
        // Walks backwards so that removing entry i never shifts an entry not yet checked.
        for (int i = locales.size() - 1; i >= 0; i--) {
            try {
                // Locales without a three-letter country code throw here and are dropped.
                locales.get(i).getISO3Country();
            } catch (MissingResourceException e) {
                locales.remove(i);
                continue;
            }
            String name = locales.get(i).getDisplayCountry().trim();
            // A name already seen is a duplicate, so only the first locale met from the end of the
            // list stays for each country.
            if (TextUtils.isEmpty(name) || names.contains(name)) {
                locales.remove(i);
            } else {
                names.add(locales.get(i).getDisplayCountry());
            }
        }

        Collections.sort(locales, new Comparator<Locale>() {
            @Override
            public int compare(Locale o1, Locale o2) {
                return o1.getDisplayCountry().compareTo(o2.getDisplayCountry());
            }
        });
        // Side effect: resets the field that fillAddress later uses as the default country.
        selectedLocale = null;

        for (Locale l : locales) {
            if (l.getISO3Country().equals("GBR")) {
                selectedLocale = l;
                // Removing inside the for-each loop works only because the loop breaks right
                // after.
                locales.remove(l);
                break;
            }
        }

        if (selectedLocale != null) {
            locales.add(0, selectedLocale);
        }

        return locales;

    }


    /**
     * Copies the form into the profile, stores the birthday, checks the mobile number, then either
     * shows an error dialog or starts the update and the loading overlay.
     */
    private void saveProfile() {
        // A local alias of the field, not a copy, so each setter below changes this.profile.
        MemberProfile profile = this.profile;
        for (int i = 0; i < EDIT_FIELD_IDS.length; i++) {

            String value = ((TextView) findViewById(EDIT_FIELD_IDS[i])).getText().toString().trim();
            switch (EDIT_FIELD_IDS[i]) {
                case R.id.profile_edit_edittext_address_line1:
                    profile.setStreet1(value);
                    break;
                case R.id.profile_edit_edittext_address_line2:
                    profile.setStreet2(value);
                    break;
                case R.id.profile_edit_edittext_address_line3:
                    profile.setStreet3(value);
                    break;
                case R.id.profile_edit_edittext_address_city:
                    profile.setCity(value);
                    break;
                case R.id.profile_edit_edittext_address_county:
                    profile.setCounty(value);
                    break;
                case R.id.profile_edit_edittext_address_postcode:
                    profile.setPostcode(value);
                    break;
                case R.id.profile_edit_edittext_address_country:
                    // The country text is not read here; the code comes from the profile, where
                    // setCountry already stored it.
                    if (!TextUtils.isEmpty(this.profile.getCountryCode())) {
                        profile.setCountryCode(this.profile.getCountryCode());
                    }
                    break;
                case R.id.profile_edit_edittext_contact:
                    profile.setMobile(value);
                    break;
                case R.id.profile_edit_edittext_firstname:
                    // A blank first or last name keeps the stored value instead of clearing it.
                    if (!value.isEmpty()) {
                        profile.setFirstName(value);
                    }
                    break;
                case R.id.profile_edit_edittext_lastname:
                    if (!value.isEmpty()) {
                        profile.setLastName(value);
                    }
                    break;
                case R.id.profile_edit_edittext_title:
                    profile.setTitle(value);
                    break;
            }

        }

        // The indexes are zero-based, so month 1 and day 28 are sent as "2" and "29".
        if (birthDayIndex >= 0 && birthMonthIndex >= 0) {
            profile.setBirthMonthAndDay(Integer.toString(birthMonthIndex + 1), Integer.toString(birthDayIndex + 1));
        }

        String error = null;
        // An empty mobile passes; a non-empty one must match the platform phone-number pattern.
        if (!TextUtils.isEmpty(profile.getMobile())) {
            if (Patterns.PHONE.matcher(profile.getMobile()).matches() == false) {
                error = TextUtils2.append(error, getString(R.string.registration_mobile_error_body), "\n");
            }
        }

        if (error != null) {
            ConfirmDialog.showMessage(this, getString(R.string.registration_mobile_error_title), error, R.string.dialog_ok);
        } else {
            // The result comes back through the onEventMainThread handlers, which close the screen
            // or hide the overlay.
            AccountService.updateProfile(this, profile);
            showLoadingOverlay();
        }

    }

    /**
     * Looks up addresses for the text in the postcode search field and offers them in a list;
     * choosing one fills the address fields.
     */
    private void lookupAddress() {
        final TextView postcodeView = (TextView) findViewById(R.id.profile_edit_edittext_postcode_lookup);
        String postcode = postcodeView.getText().toString();
        // An empty postcode sends no request.
        if (!TextUtils.isEmpty(postcode)) {
            ServiceFactory.createService(PostcodeService.class, "https://services.postcodeanywhere.co.uk").getAddresses(postcode, new Callback<List<Address>>() {
                @Override
                public void success(final List<Address> addresses, Response response) {
                    // The list is offered only when it is non-empty and its first entry verifies;
                    // otherwise nothing is shown.
                    if (addresses != null && addresses.size() > 0 && addresses.get(0).verify()) {
                        List<String> addressList = new ArrayList<String>();
                        for (Address a : addresses) {
                            addressList.add(a.toString());
                        }

                        ConfirmDialog.showList(ProfileEditActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The index of the tapped item matches the addresses list because
                                // the labels were built in the same order.
                                fillAddress(addresses.get(which));
                            }
                        }, addressList);

                    }

                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    /**
     * Loads the stored profile, fills each field in EDIT_FIELD_IDS and attaches picker dialogs for
     * the fields the user picks rather than types.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_edit);
        setTitle(R.string.profile_edit_title);

        profile = AccountService.loadUser(this);
        for (int i = 0; i < EDIT_FIELD_IDS.length; i++) {

            String value = null;

            switch (EDIT_FIELD_IDS[i]) {
                case R.id.profile_edit_edittext_address_line1:
                    value = profile.getStreet1();
                    break;
                case R.id.profile_edit_edittext_address_line2:
                    value = profile.getStreet2();
                    break;
                case R.id.profile_edit_edittext_address_line3:
                    value = profile.getStreet3();
                    break;
                case R.id.profile_edit_edittext_address_city:
                    value = profile.getCity();
                    break;
                case R.id.profile_edit_edittext_address_county:
                    value = profile.getCounty();
                    break;
                case R.id.profile_edit_edittext_address_postcode:
                    value = profile.getPostcode();
                    break;
                case R.id.profile_edit_edittext_address_country:
                    // countries and locales are parallel lists, so a picker index selects both the
                    // name and its code.
                    final ArrayList<String> countries = new ArrayList<String>();
                    final List<Locale> locales = buildCountryLocales();
                    for (Locale l : locales) {
                        countries.add(l.getDisplayCountry());
                        // The profile holds the three-letter ISO code, so it is matched against
                        // getISO3Country, not the display name.
                        if (profile.getCountryCode() != null && l.getISO3Country().equals(profile.getCountryCode())) {
                            value = l.getDisplayCountry();
                        }

                    }

                    countryView = (TextView) findViewById(EDIT_FIELD_IDS[i]);
                    countryView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConfirmDialog.showList(ProfileEditActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setCountry(countries.get(which), locales.get(which).getISO3Country());
                                }
                            }, countries);
                        }
                    });
                    break;

                case R.id.profile_edit_edittext_contact:
                    value = profile.getMobile();
                    break;
                case R.id.profile_edit_edittext_firstname:
                    value = profile.getFirstName();
                    break;
                case R.id.profile_edit_edittext_lastname:
                    value = profile.getLastName();
                    break;

                case R.id.profile_edit_edittext_birthday_month:
                    if (!TextUtils.isEmpty(profile.getDateOfBirth())) {
                        // The month from the date of birth becomes a zero-based index; "07" gives
                        // 6.
                        birthMonthIndex = Integer.parseInt(profile.formatDateOfBirth("MM")) - 1;
                        value = dateOptions.getMonthName(birthMonthIndex);
                    }

                    findViewById(EDIT_FIELD_IDS[i]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConfirmDialog.showList(ProfileEditActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setBirthMonth(which);
                                }
                            }, dateOptions.getMonthNames());
                        }
                    });

                    break;
                case R.id.profile_edit_edittext_birthday_day:

                    if (!TextUtils.isEmpty(profile.getDateOfBirth())) {
                        // The day keeps its two-digit form on screen ("09"), while the index
                        // becomes 8.
                        value = profile.formatDateOfBirth("dd");
                        birthDayIndex = Integer.parseInt(value) - 1;
                    }

                    findViewById(EDIT_FIELD_IDS[i]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConfirmDialog.showList(ProfileEditActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setBirthDay(which);
                                }
                            }, dateOptions.getDayNumbers(birthMonthIndex >= 0 ? birthMonthIndex : 0));
                        }
                    });

                    break;

                case R.id.profile_edit_edittext_title:
                    value = profile.getTitle();
                    final String[] titles = getResources().getStringArray(R.array.registration_titles);
                    final TextView view = (TextView) findViewById(EDIT_FIELD_IDS[i]);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConfirmDialog.showList(ProfileEditActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    view.setText(titles[which]);
                                }
                            }, titles);
                        }
                    });
                    break;

            }

            // Empty values are not written, so the layout's own text stays in those fields.
            if (!TextUtils.isEmpty(value)) {
                ((TextView) findViewById(EDIT_FIELD_IDS[i])).setText(value);
            }

        }


        findViewById(R.id.profile_edit_textview_address_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookupAddress();
            }
        });

        findViewById(R.id.profile_edit_button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.profile_edit, menu);
        return true;
    }


    /**
     * An AccountService target ends the edit screen.
     */
    public void onEventMainThread(ServiceTarget target) {
        if (target.getType().equals(AccountService.class)) {
            finish();
            hideLoadingOverlay();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.profile_edit_save) {
            saveProfile();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the zero-based day and shows it one-based: index 8 appears as "9".
     */
    private void setBirthDay(int day) {
        birthDayIndex = day;
        ((TextView) findViewById(R.id.profile_edit_edittext_birthday_day)).setText(Integer.toString(day + 1));
    }

    /**
     * After a month change the day is clamped to that month's length; a day index of 30 (the 31st)
     * with April (index 3, 30 days) becomes 29, shown as "30".
     */
    private void setBirthMonth(int month) {
        birthMonthIndex = month;
        ((TextView) findViewById(R.id.profile_edit_edittext_birthday_month)).setText(dateOptions.getMonthName(month));
        // With no day chosen the index is -1, so 0 never exceeds the month length and nothing
        // changes.
        if (dateOptions.getDaysInMonth(month) < (birthDayIndex + 1)) {
            setBirthDay(dateOptions.getDaysInMonth(month) - 1);
        }
    }

    /**
     * A UserEvent shows the service error and removes the overlay while the screen stays open.
     */
    public void onEventMainThread(ServiceEvent event) {
        if (event.getType().equals(UserEvent.class)) {
            ServiceErrorHelper.showError(this, event, null);
            hideLoadingOverlay();
        }
    }

    /**
     * Day counts and month names for the birthday pickers, all indexed by a zero-based month; an
     * index outside the arrays throws.
     */
    private class BirthdayOptions {
        /**
         * February has 29 days so that a birthday on the 29th can be chosen; there is no year, so
         * leap years play no part.
         */
        private int[] DAYS_IN_MONTH = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

        /**
         * Month names come from the default locale; getMonths returns thirteen entries, the last
         * being empty for the Gregorian calendar.
         */
        private String[] MONTH_NAMES = new DateFormatSymbols().getMonths();

        public BirthdayOptions() {

        }

        public String[] getDayNumbers(int month) {
            int days = getDaysInMonth(month);
            String[] numbers = new String[days];
            for (int i = 0; i < days; i++) {
                numbers[i] = Integer.toString(i + 1);
            }
            return numbers;
        }

        public String getMonthName(int month) {
            return MONTH_NAMES[month];
        }

        public int getDaysInMonth(int month) {
            return DAYS_IN_MONTH[month];
        }

        public String[] getMonthNames() {
            return MONTH_NAMES;
        }
    }


    /**
     * Keeps the shown country name and the profile's ISO3 code in step; saveProfile relies on this
     * code.
     */
    private void setCountry(String name, String code) {
        countryView.setText(name);
        profile.setCountryCode(code);
    }

    private void fillAddress(Address address) {
        TextView addr1 = (TextView) findViewById(R.id.profile_edit_edittext_address_line1);
        TextView addr2 = (TextView) findViewById(R.id.profile_edit_edittext_address_line2);
        TextView addr3 = (TextView) findViewById(R.id.profile_edit_edittext_address_line3);
        TextView city = (TextView) findViewById(R.id.profile_edit_edittext_address_city);
        TextView county = (TextView) findViewById(R.id.profile_edit_edittext_address_county);
        TextView postcode = (TextView) findViewById(R.id.profile_edit_edittext_address_postcode);


        addr1.setText(address.getLine1());
        addr2.setText(address.getLine2());
        addr3.setText(address.getLine3());
        city.setText(address.getCity());
        county.setText(address.getCounty());
        postcode.setText(address.getPostcode());

        // The lookup returns no country, so the default locale from buildCountryLocales is
        // applied.
        setCountry(selectedLocale.getDisplayCountry(), selectedLocale.getISO3Country());

    }


}
