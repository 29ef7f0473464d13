/*
 * Writes a points count to a TextView in upper case: the number with US digit grouping, an
 * optional suffix, and then a plural points word that is passed to a helper for scaling by size.
 */
package com.telvanex.utils;

import android.widget.TextView;

import common.android.util.TextHelper;

import com.telvanex.rewards.R;

import java.text.NumberFormat;
import java.util.Locale;

public class PointsUtils {

    public static void setPointsText(TextView textView, int number, STYLE style, String suffix) {
        // 0.6 is the default size passed for the points word.
        setPointsTextWithSize(textView, number, style, suffix, 0.6f);
    }

    public static void setPointsTextWithSize(TextView textView, int number, STYLE style, String suffix, float size) {
        // With a fixed US locale, 12345 always becomes "12,345" whatever the device locale.
        String numberString = NumberFormat.getNumberInstance(Locale.US).format(number);

        if (suffix != null) {
            numberString += suffix;
        }

        // The plural form is chosen from the raw number, not from the suffixed string; SHORT
        // selects the pts plurals and LONG selects points.
        String pointsText = textView.getResources().getQuantityString(style == STYLE.SHORT ? R.plurals.pts : R.plurals.points, number);

        textView.setText(TextHelper.scaleSubstring((numberString + pointsText).toUpperCase(), pointsText, size));
    }

    public enum STYLE {
        SHORT,
        LONG
    }
}
