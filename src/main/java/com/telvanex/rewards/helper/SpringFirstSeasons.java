/*
 * Defines a season ring starting with spring: spring March to May, summer June to August, autumn
 * September to November, winter December to February, as zero-based Calendar months. It can
 * translate a season into the same-named season of the summer-first ring and name the first month
 * of the next season.
 */
package com.telvanex.rewards.helper;

import com.telvanex.rewards.R;

import java.util.Calendar;
import java.util.Locale;

public class SpringFirstSeasons extends SeasonList {
    public final static Season spring = new Season(1, R.string.season_spring, R.color.light_mint, R.color.aqua, R.color.mint, new int[]{2, 3, 4});
    public final static Season summer = new Season(2, R.string.season_summer, R.color.light_rosa, R.color.rosa, R.color.berry, new int[]{5, 6, 7});
    public final static Season autumn = new Season(3, R.string.season_autumn, R.color.light_orange, R.color.orange, R.color.rosa, new int[]{8, 9, 10});
    public final static Season winter = new Season(4, R.string.season_winter, R.color.light_aqua, R.color.berry, R.color.grape, new int[]{11, 0, 1});

    public SpringFirstSeasons() {
        super();
        addSeason(spring);
        addSeason(summer);
        addSeason(autumn);
        addSeason(winter);
    }

    /**
     * Returns the summer-first season with the same name resource, or null when none matches.
     */
    public Season matchInOtherSeasons(Season s) {
        for (Season s2 : new SummerFirstSeasons().getSeasons()) {
            if (s2.getNameRes() == s.getNameRes()) {
                return s2;
            }
        }

        return null;
    }

    /**
     * In April the current season is spring, the next is summer, whose first month is 5, so this
     * returns "June".
     */
    public String getStartMonthName() {
        Calendar cal = Calendar.getInstance();
        Season s = getNextSeason();
        cal.clear();
        cal.set(Calendar.MONTH, s.getMonths()[0]);
        return cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.UK);
    }

    public Season getNextSeasonMatch() {
        return matchInOtherSeasons(getNextSeason());
    }
}
