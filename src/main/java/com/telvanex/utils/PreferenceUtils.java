/*
 * Thin wrappers over PrefsHelper for stored booleans and timestamps. saveCurrentTime and
 * hasDayElapsed work as a pair under one key, letting a caller act at most once every 24 hours.
 */
package com.telvanex.utils;

import android.content.Context;

import common.app.util.PrefsHelper;

import java.util.Calendar;

public class PreferenceUtils {

	public static boolean hasDayElapsed(Context context, String key) {
		// -1 is the marker for "no time saved yet".
		Long lastTime = -1L;
		boolean shouldShowAlert = false;

		try {
			lastTime = PrefsHelper.getLong(context, key, -1L);
		} catch (ClassCastException e) {
			PrefsHelper.remove(context, key);
		}
		// With no saved time the method returns false, so nothing fires until saveCurrentTime has
		// stored a time.
		if(lastTime==-1) {
			return false;
		}
			
		// The comparison is strict: a time saved at 09:00 gives true only after 09:00 the next
		// day.
		if (shouldShowAlert || Calendar.getInstance().getTimeInMillis() > lastTime + android.text.format.DateUtils.DAY_IN_MILLIS) { // 24 hours later
			shouldShowAlert = true;
		}

		return shouldShowAlert;
	}

	public static void saveCurrentTime(Context context, String key) {
		PrefsHelper.putLong(context, key, Calendar.getInstance().getTimeInMillis());
	}

	public static boolean loadBoolean(Context context, String key) {
		return PrefsHelper.getBoolean(context, key, false);
	}

    public static void removeKey(Context context, String key) {
        PrefsHelper.remove(context, key);
    }

	public static void saveBoolean(Context context, String key, boolean value) {
		PrefsHelper.putBoolean(context, key, value);
	}

}
