/*
 * Tier data model parsed from JSON with a name, an id and a point threshold; the id doubles as an
 * index into the TIER enum and the drawable table.
 */
package com.telvanex.tier.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.rewards.R;
import com.telvanex.service.ResponseData;

import java.util.List;

public class Tier implements ResponseData {

	@SerializedName("name")
	private String mName;

	@SerializedName("id")
	private int mId;

	@SerializedName("points")
	private int mPoints;

	/**
	 * Ordered like the TIER enum, so id 1 (GOLD) maps to the gold drawable.
	 */
	private static int[] TIER_RESOURCES = new int[] {
			R.drawable.tutorial_benefit_silver_large,
			R.drawable.tutorial_benefit_gold_large,
			R.drawable.tutorial_benefit_platinum_large,
			R.drawable.tutorial_benefit_black_large,
            R.drawable.tutorial_benefit_club_large
	};

	public Tier() {}

	public Tier(String name, int id, int points) {
		mName = name;
		mId = id;
		mPoints = points;
	}


	public static boolean verifyId(int id) {
		return id >= 0 && id < Tiers.TIER.values().length;
	}

	public int getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public int getPoints() {
		return mPoints;
	}


	/**
	 * Throws for ids outside 0 to 4, so check verify first.
	 */
	public int getResourceId() {
		return TIER_RESOURCES[getId()];
	}


	public boolean verify() {
		return mName != null && verifyId(mId) && mPoints >= 0;
	}

	/**
	 * An empty list passes; the first invalid tier stops the scan.
	 */
	public static boolean verify(List<Tier> tierList) {
		for (Tier tier : tierList) {
			if (!tier.verify()) {
				return false;
			}
		}
		return true;
	}
}
