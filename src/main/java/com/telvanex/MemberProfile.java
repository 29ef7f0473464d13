/*
 * Holds a loyalty member's details as Gson maps them to and from the server's JSON, and adds the
 * derived values the screens need. The three constructors serve sign-in, registration and empty
 * deserialisation. The completeness checks read the ServiceResponse fields and the tier name,
 * which Tiers turns into a level. A linked earlier copy lets points and tier be compared after a
 * refresh. The date of birth is kept as a year-month-day string that setBirthMonthAndDay writes
 * and formatDateOfBirth reformats.
 */
package com.telvanex;

import static android.text.TextUtils.isEmpty;

import com.google.gson.annotations.SerializedName;
import com.telvanex.service.ServiceResponse;
import com.telvanex.tier.service.Tiers;

import common.base.app.TextUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * The member as the loyalty server returns it and as AccountService stores it. Outcome, token and
 * customer number come from ServiceResponse.
 */
public class MemberProfile extends ServiceResponse {

    /**
     * Pattern of the stored mDateOfBirth: setBirthMonthAndDay writes it and formatDateOfBirth
     * parses it.
     */
    private static final String DATE_OF_BIRTH_FORMAT = "yyyy-MM-dd";

    /**
     * No year is asked for a birthday; a leap year keeps 29 February valid.
     */
    private static final String DEFAULT_BIRTH_YEAR = "2000";

    @SerializedName("title")
    private String mTitle;

    @SerializedName("forename")
    private String mFirstName;

    @SerializedName("surname")
    private String mLastName;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("password")
    private String mPassword;

    @SerializedName("mobilePhone")
    private String mMobile;

    @SerializedName("address1")
    private String mStreet1;

    @SerializedName("address2")
    private String mStreet2;

    @SerializedName("address3")
    private String mStreet3;

    @SerializedName("city")
    private String mCity;

    @SerializedName("county")
    private String mCounty;

    @SerializedName("postcode")
    private String mPostcode;

    /**
     * ISO3 country code, e.g. "GBR".
     */
    @SerializedName("countryCode")
    private String mCountryCode;

    /**
     * "yyyy-MM-dd", may be null or empty.
     */
    @SerializedName("dateOfBirth")
    private String mDateOfBirth;

    /**
     * A primitive, so a body without points reads as 0, and so does getPointsDifference's
     * subtraction for that side.
     */
    @SerializedName("points")
    private int mPoints;

    /**
     * Only the name is stored; the level is looked up in Tiers on every getTierLevel call.
     */
    @SerializedName("tierName")
    private String mTierName;

    /**
     * Kept as strings exactly as the server sends them; this class never reads their values.
     */
    @SerializedName("emailMarketing")
    private String mEmailMarketing;

    @SerializedName("promotionalNotifications")
    private String mPromotionalNotifications;

    /**
     * The stored copy from before the last refresh, set by AccountService. Kept with the stored
     * user, so it is part of the Gson form.
     */
    @SerializedName("linkedProfile")
    private MemberProfile mLinkedProfile;

    /**
     * True once the member has seen the tier-up screen.
     */
    @SerializedName("accepted")
    private boolean mAccepted;

    /**
     * Gson builds the object through this constructor before filling fields from JSON.
     */
    public MemberProfile() {}

    /**
     * Sign-in form: only email and password are set, every other field stays null or 0.
     */
    public MemberProfile(String email, String password) {
        mEmail = email;
        mPassword = password;
    }

    /**
     * Address and date of birth stay null, so isDetailsComplete is false until they are filled.
     */
    public MemberProfile(String firstName, String lastName, String mobile, String email, String password, String title) {
        mFirstName = firstName;
        mLastName = lastName;
        mMobile = mobile;
        mEmail = email;
        mPassword = password;
        mTitle = title;
    }

    /**
     * Signed in: a token, a customer number and a known tier.
     */
    public static boolean isProfileComplete(MemberProfile profile) {
        // The profile must not be null. An unknown tier name gives -1 and fails the last test, so
        // a member with token and customer number but an unrecognised tier counts as not signed
        // in.
        return !isEmpty(profile.getToken()) && !isEmpty(profile.getCustomerNumber()) && profile.getTierLevel() >= 0;
    }

    /**
     * The details the edit screen asks for are filled; the second and third address lines and the
     * county are optional.
     */
    public boolean isDetailsComplete() {
        // isEmpty treats null and "" alike, so a field the server left out fails the same way as a
        // blank one.
        return !isEmpty(mTitle) && !isEmpty(mFirstName) && !isEmpty(mLastName) && !isEmpty(mMobile)
                && !isEmpty(mStreet1) && !isEmpty(mCity) && !isEmpty(mPostcode) && !isEmpty(mCountryCode)
                && !isEmpty(mDateOfBirth);
    }

    /**
     * The Tiers index of the tier name, -1 for a missing or unknown one.
     */
    public int getTierLevel() {
        return Tiers.getTierIndex(mTierName);
    }

    /**
     * The customer number, sent to Marketing Cloud as Enactor_ID.
     */
    public String getEnactorId() {
        return getCustomerNumber();
    }

    /**
     * Points gained since the linked profile; 0 without one.
     */
    public int getPointsDifference() {
        // For example 1250 points now and 1000 in the linked copy gives 250; a drop gives a
        // negative number.
        return mLinkedProfile != null ? mPoints - mLinkedProfile.getPoints() : 0;
    }

    /**
     * True when the tier is above the linked profile's tier.
     */
    public boolean isTierAboveLinked() {
        // Without a link this is false; an unknown linked tier (-1) against any known current tier
        // (0 or more) counts as a rise.
        return mLinkedProfile != null && getTierLevel() > mLinkedProfile.getTierLevel();
    }

    public void setLinkedProfile(MemberProfile linkedProfile) {
        mLinkedProfile = linkedProfile;
    }

    public boolean isAccepted() {
        return mAccepted;
    }

    public void setAccepted(boolean accepted) {
        mAccepted = accepted;
    }

    /**
     * Month and day are one-based numbers, e.g. "2" and "29". The year of a stored date of birth
     * is kept, unless it has no 29 February to give.
     */
    public void setBirthMonthAndDay(String month, String day) {
        // Parsing throws NumberFormatException on text that is not a whole number.
        int monthNumber = Integer.parseInt(month), dayNumber = Integer.parseInt(day);
        // The year the member already has is kept, so changing month and day does not reset it.
        String year = !isEmpty(mDateOfBirth) && mDateOfBirth.length() >= 4 ? mDateOfBirth.substring(0, 4) : DEFAULT_BIRTH_YEAR;
        // For example stored 1983-05-01 with input "2" and "29": 1983 has no 29 February, so the
        // result is 2000-02-29; with 1984 it would stay 1984-02-29.
        if (monthNumber == 2 && dayNumber == 29 && !new GregorianCalendar().isLeapYear(Integer.parseInt(year))) {
            year = DEFAULT_BIRTH_YEAR;
        }
        // %02d pads single digits, so 3 and 7 become 03 and 07 as DATE_OF_BIRTH_FORMAT needs; a
        // fixed locale keeps the digits ASCII whatever the device language.
        mDateOfBirth = String.format(Locale.UK, "%s-%02d-%02d", year, monthNumber, dayNumber);
    }

    /**
     * The date of birth in the given pattern, e.g. "d MMMM" gives "7 March"; null when there is
     * none or it cannot be read.
     */
    public String formatDateOfBirth(String pattern) {
        if (isEmpty(mDateOfBirth)) {
            return null;
        }
        try {
            // The stored string is parsed into a Date and then formatted with the caller's
            // pattern, both under Locale.UK, so month names come out in English. SimpleDateFormat
            // is lenient by default, so an out-of-range day such as 2000-02-30 rolls into the next
            // month instead of failing.
            return new SimpleDateFormat(pattern, Locale.UK).format(new SimpleDateFormat(DATE_OF_BIRTH_FORMAT, Locale.UK).parse(mDateOfBirth));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The filled address lines, city, county and postcode, one per line; null when all are empty.
     */
    public String getFullAddress() {
        // Starting from null means a profile with every part empty returns null rather than an
        // empty string.
        String address = null;
        for (String part : new String[]{mStreet1, mStreet2, mStreet3, mCity, mCounty, mPostcode}) {
            if (!isEmpty(part)) {
                address = TextUtils2.append(address, part, "\n");
            }
        }
        return address;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getMobile() {
        return mMobile;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public String getStreet1() {
        return mStreet1;
    }

    public void setStreet1(String street1) {
        mStreet1 = street1;
    }

    public String getStreet2() {
        return mStreet2;
    }

    public void setStreet2(String street2) {
        mStreet2 = street2;
    }

    public String getStreet3() {
        return mStreet3;
    }

    public void setStreet3(String street3) {
        mStreet3 = street3;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getCounty() {
        return mCounty;
    }

    public void setCounty(String county) {
        mCounty = county;
    }

    public String getPostcode() {
        return mPostcode;
    }

    public void setPostcode(String postcode) {
        mPostcode = postcode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public String getDateOfBirth() {
        return mDateOfBirth;
    }

    public int getPoints() {
        return mPoints;
    }

    public String getTierName() {
        return mTierName;
    }

    public String getReceiveEmailMarketing() {
        return mEmailMarketing;
    }

    public void setEmailMarketing(String emailMarketing) {
        mEmailMarketing = emailMarketing;
    }

    public String getReceivePromotionalNotification() {
        return mPromotionalNotifications;
    }

    public void setPromotionalNotifications(String promotionalNotifications) {
        mPromotionalNotifications = promotionalNotifications;
    }
}
