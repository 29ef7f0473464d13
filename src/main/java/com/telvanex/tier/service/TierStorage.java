/*
 * Stores and reads Tiers through PrefsHelper under a single key. initialize overwrites whatever is
 * stored with a freshly built Tiers holding the default tier list, and ServiceHelper runs it
 * synchronously at start-up.
 */
package com.telvanex.tier.service;

import android.content.Context;

import common.app.util.PrefsHelper;

import com.telvanex.service.ServiceInitializer;

public class TierStorage implements ServiceInitializer {

	private static final String PREFS_TIERS_KEY = "prefs.key.tiers";

	public static Tiers loadTiers(Context context) {
		return PrefsHelper.getObject(context, PREFS_TIERS_KEY, Tiers.class);
	}

	@Override
	public void initialize(Context context) {
		saveTiers(context, new Tiers());
	}

    public static void saveTiers(Context context, Tiers tiers) {
        PrefsHelper.putObject(context, PREFS_TIERS_KEY, tiers);
    }
}
