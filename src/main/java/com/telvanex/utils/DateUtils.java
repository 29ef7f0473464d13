/*
 * Date helpers built on Joda-Time: counting calendar days between two Calendars, and parsing a
 * string into a Calendar with a UK-locale pattern.
 */
package com.telvanex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class DateUtils {
    
    public static int daysBetween(Calendar date1, Calendar date2) {

        DateTime dateTime1 = new DateTime(date1.getTimeInMillis());
        DateTime dateTime2 = new DateTime(date2.getTimeInMillis());

        // Converting to local dates drops the time of day, so 23:59 and 00:01 on the next day are
        // one day apart.
        Days days = Days.daysBetween(dateTime1.toLocalDate(), dateTime2.toLocalDate());
        int daysBetween = days.getDays();
        // A non-zero count is raised by one, so Monday to Wednesday gives 2 and then returns 3,
        // while the same day stays 0.
        if(daysBetween!=0) daysBetween++;
        return daysBetween;

    }

    public static int daysFromToday(Calendar date) {
        return daysBetween(Calendar.getInstance(), date);
    }

    public static Calendar parseDate(String dateString, String format) {

        // Null input gives null instead of a Calendar.
        if (dateString == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.UK);

        try {
            calendar.setTime(dateFormat.parse(dateString));
        } catch (ParseException e) {
            e.getMessage();
        }

        return calendar;
    }

}
