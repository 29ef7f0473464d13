/*
 * Keeps an ordered ring of seasons and answers which season a date falls in and which season comes
 * next. seasonFor stamps the year on the stored season before returning a clone, and nextSeason
 * finds that season again by name and year, then steps to the following entry. Subclasses add
 * their seasons as static shared objects, so setYear and seasonFor change those objects for every
 * list that holds them.
 */
package com.telvanex.rewards.helper;

import android.content.Context;

import com.telvanex.rewards.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SeasonList {

    protected List<Season> seasons;

    public SeasonList() {
        super();
        seasons = new ArrayList<>();
    }

    /**
     * The string resource receives the three short month names in the order they appear in the
     * season's months array.
     */
    public static String describePeriod(Context context, Season season) {
        String[] months = monthNames(season);
        return context.getResources().getString(R.string.reward_seasons_earning_period, months[0], months[1], months[2]);
    }

    /**
     * Reads the first three entries of the months array as zero-based Calendar months, so months
     * 2, 3 and 4 give Mar, Apr and May in UK English. Each clear resets the calendar, so only the
     * month field is set when the name is read.
     */
    public static String[] monthNames(Season season) {
        Calendar cal = Calendar.getInstance();
        String[] mnames = new String[3];
        cal.clear();
        cal.set(Calendar.MONTH, season.getMonths()[0]);
        mnames[0] = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.UK);
        cal.clear();
        cal.set(Calendar.MONTH, season.getMonths()[1]);
        mnames[1] = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.UK);
        cal.clear();
        cal.set(Calendar.MONTH, season.getMonths()[2]);
        mnames[2] = cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.UK);

        return mnames;
    }

    public Season getNextSeason() {
        return nextSeason(getCurrentSeason());
    }

    /**
     * Matches by name and year and wraps around, so the last season returns the first; returns
     * null when no stored season equals the argument.
     */
    public Season nextSeason(Season season) {
        Season returner = null;

        for (int n = 0; n < seasons.size(); n++) {
            Season s = seasons.get(n);
            if (season.equals(s)) {
                if (n < seasons.size() - 1) {
                    returner = seasons.get(n + 1);
                } else {
                    returner = seasons.get(0);
                }
            }
        }

        return returner;
    }

    protected void addSeason(Season season) {
        this.seasons.add(season);
    }

    /**
     * Sets the year on each stored season object, which subclasses share as static fields.
     */
    public void setYear(int year) {
        for (Season s : seasons) {
            s.setYear(year);
        }
    }

    public Season getCurrentSeason() {
        return seasonFor(Calendar.getInstance());
    }

    /**
     * For November 2024 the month is 10, so a season holding 10 is found; since 10 is at or after
     * October (9) its year becomes 2025. Returns a clone of the updated stored season, or null if
     * no season lists the month.
     */
    public Season seasonFor(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        for (Season s : seasons) {

            for (int m : s.getMonths()) {
                if (month == m) {
                    // Seasons falling in October to December count towards the following year
                    if (m >= Calendar.OCTOBER) {
                        s.setYear(calendar.get(Calendar.YEAR) + 1);

                    } else {
                        s.setYear(calendar.get(Calendar.YEAR));
                    }
                    return (Season) s.clone();
                }
            }
        }

        return null;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

}
