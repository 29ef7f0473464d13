/*
 * Checks PreferenceUtils.hasDayElapsed against values written through PrefsHelper: no value at
 * all, a time 23 hours ago, a time 25 hours ago, and finally a stored value that is not a time.
 */
package com.telvanex.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import common.app.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void aDayHasElapsedOnlyMoreThan24HoursAfterTheSavedTime() {
        Context context = RuntimeEnvironment.getApplication();
        // One hour in milliseconds; 23 hours before now must not count as a day, while 25 hours
        // must.
        long hour = 3600000L;
        assertFalse(PreferenceUtils.hasDayElapsed(context, "key"));
        PrefsHelper.putLong(context, "key", System.currentTimeMillis() - 23 * hour);
        assertFalse(PreferenceUtils.hasDayElapsed(context, "key"));
        PrefsHelper.putLong(context, "key", System.currentTimeMillis() - 25 * hour);
        assertTrue(PreferenceUtils.hasDayElapsed(context, "key"));

        // A string stored under the same key must make hasDayElapsed answer false rather than
        // throw, and afterwards the key no longer reads back as a String.
        PrefsHelper.putObject(context, "key", "not a time");
        assertFalse(PreferenceUtils.hasDayElapsed(context, "key"));
        assertNull(PrefsHelper.getObject(context, "key", String.class));
    }
}
