/*
 * Holds one loyalty reward as Gson reads it from the list response. It turns the raw strings into
 * dates, day counts, a display name and a worth, and answers status questions against the STATUS
 * and CAMPAIGN_ID enum names. The status getters call equals on mStatus, so they expect a status
 * to be present; verify and the static verify(List) drop rewards missing any required field before
 * RewardsRepository stores them. activate is the only mutator, switching the status to ISSUED.
 */
package com.telvanex.rewards.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.service.ResponseData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Reward implements ResponseData {


	private static final long MILLISECS_PER_DAY = 24 * 60 * 60 * 1000;

	public static final String DATE_FORMAT_OUT = "dd/MM/yy";

	private static final String ONLINE_IDENTIFIER = "web";

	/**
	 * Rebuilds the date at midnight UTC from its year, month and day, so the time of day cannot
	 * shift the whole-day difference computed below.
	 */
	private static long getDateToLong(Date date) {
		return Date.UTC(date.getYear(), date.getMonth(), date.getDate(), 0, 0, 0);
	}

	/**
	 * Counts whole calendar days from d1 to d2, negative when d2 is earlier; for example d1 on the
	 * 10th at 15:00 and d2 on the 13th at 09:00 both become midnights, three days apart, so the
	 * result is 3.
	 */
	public static int getSignedDiffInDays(Date d1, Date d2) {
		long d1InMS = getDateToLong(d1);
		long d2InMS = getDateToLong(d2);
		long diff = d2InMS - d1InMS;
		return (int) (diff / MILLISECS_PER_DAY);
	}

	public static int getUnsignedDiffInDays(Date d1, Date d2) {
		return Math.abs(getSignedDiffInDays(d1,d2));
	}

	public enum STATUS {ISSUED, NEW, REDEEMED, NONE}

	public enum CAMPAIGN_ID {PROGRESS_REWARD, MANUAL}

	@SerializedName("rewardSerialNumber")
	private String mBarcode;

	@SerializedName("campaignId")
	private String mCampaignId;

	@SerializedName("rewardTypeId")
	private String mRewardId;

	@SerializedName("channels")
	private String mChannels;

	@SerializedName("expiryDate")
	private String mExpiryDate;

	@SerializedName("rewardImageUrl")
	private String mImageURL;

	@SerializedName("rewardDesc")
	private String mName;

	@SerializedName("rewardLongDesc")
	private String mLongDescription;

	@SerializedName("status")
	private String mStatus;

	public void activate() {
		mStatus = STATUS.ISSUED.name();
	}

	public String getBarcode() {
		return mBarcode;
	}

	public String getCampaignId() {
		return mCampaignId;
	}

	/**
	 * Calculates the number of days before the reward expires.
	 *
	 * @return time in days, negative once expired (Note: if it is the same day, 0 will be returned)
	 */
	public int getDaysBeforeExpired() {
		Date expiryDate = getExpiryDate();
		// Three days ago returns -3 and in three days returns 3.
		return Reward.getSignedDiffInDays(new Date(Calendar.getInstance().getTimeInMillis()), expiryDate);
	}

	/**
	 * Returns null when there is no raw expiry or it fails to parse; otherwise formats it with the
	 * caller's pattern, such as DATE_FORMAT_OUT.
	 */
	public String getExpiryDate(String format) {
		Date expiryDate = getExpiryDate();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return expiryDate != null ? simpleDateFormat.format(expiryDate) : null;
	}

	public String getImageURL() {
		return mImageURL;
	}

	public String getLongDescription() {
		return mLongDescription;
	}

	/**
	 * Cuts the name at the first "[" so the worth suffix is hidden: "Free coffee [5 pts]" becomes
	 * "Free coffee " with its trailing space; a "[" at index 0 leaves the name whole.
	 */
	public String getName() {
		String name = mName;
		int pos = name.indexOf("[");
		if (pos > 0) {
			name = name.substring(0, pos);
		}
		return name;
	}

	public String getRawExpiryDate() {
		return mExpiryDate;
	}

	public String getRawName() {
		return mName;
	}

	public String getRewardId() {
		return mRewardId;
	}

	public String getStatus() {
		return mStatus;
	}

	/**
	 * Returns the text between the first "[" and the first "]", so "Free coffee [5 pts]" gives "5
	 * pts"; it returns null when either bracket is missing or "[" starts the name.
	 */
	public String getWorth() {
		int pos = mName.indexOf("[");
		int pos2 = mName.indexOf("]");
		return pos > 0 && pos2 > 0 ? mName.substring(pos + 1, pos2) : null;
	}

	public boolean isActive() {
		return mStatus.equals(STATUS.ISSUED.name());
	}

	public boolean isAvailable() {
		return mStatus.equals(STATUS.NEW.name());
	}

	/**
	 * Matches "web" anywhere in the channel list, ignoring case, so "Store,WEB" counts as online.
	 */
	public boolean isRedeemableOnline() {
		return mChannels != null && mChannels.toLowerCase().contains(ONLINE_IDENTIFIER);
	}

	public boolean isRedeemed() {
		return mStatus.equals(STATUS.REDEEMED.name());
	}

	public boolean isSuprise() {
		return mCampaignId.equals(CAMPAIGN_ID.MANUAL.name());
	}

	public boolean isValid() {
		return isActive() || isAvailable();
	}

	/**
	 * Parses the raw value as yyyy-MM-dd'T'HH:mm:ss in the default time zone and returns null if
	 * parsing fails.
	 */
	public Date getExpiryDate() {
		if (mExpiryDate == null) {
			return null;
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			Date date = null;

			try {
				date = format.parse(mExpiryDate);
			} catch (ParseException e) {
				e.getMessage();
			}

			return date;
		}
	}

	/**
	 * Validates the reward to ensure the appropriate fields are completed
	 *
	 * @return true if the fields are completed
	 */
	public boolean verify() {
		// All seven fields must be present; a reward that passes can safely use the getters that
		// dereference mName, mStatus and mCampaignId.
		return mName != null && mLongDescription != null
				&& mRewardId != null && mBarcode != null && mStatus != null
				&& mExpiryDate != null && mCampaignId != null;
	}

	/**
	 * Returns a new list holding only the rewards that pass verify, in their original order; the
	 * input list is not changed.
	 */
	public static List<Reward> verify(List<Reward> rewards) {
		List<Reward> verifiedRewards = new ArrayList<>();
		for (Reward reward : rewards) {
			if (reward.verify()) {
				verifiedRewards.add(reward);
			}
		}
		return verifiedRewards;
	}

}
