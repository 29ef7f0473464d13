/*
 * Defines a season ring starting with summer: summer January to March, autumn April to June,
 * winter July to September, spring October to December, as zero-based Calendar months. A date is
 * placed in this ring and then translated to the spring-first season of the same name.
 */
package com.telvanex.rewards.helper;

import com.telvanex.rewards.R;

import java.util.Calendar;

public class SummerFirstSeasons extends SeasonList {
    public final static Season summer = new Season(1, R.string.season_summer, R.color.light_aqua, R.color.berry, R.color.grape, new int[]{0, 1, 2});
    public final static Season autumn = new Season(2, R.string.season_autumn, R.color.light_mint, R.color.aqua, R.color.mint, new int[]{3, 4, 5});
    public final static Season winter = new Season(3, R.string.season_winter, R.color.light_rosa, R.color.rosa, R.color.berry, new int[]{6, 7, 8});
    public final static Season spring = new Season(4, R.string.season_spring, R.color.light_orange, R.color.orange, R.color.rosa, new int[]{9, 10, 11});

    public SummerFirstSeasons() {
        super();
        addSeason(summer);
        addSeason(autumn);
        addSeason(winter);
        addSeason(spring);
    }

    /**
     * The year is written to the shared static seasons, so it also applies to other instances of
     * this list.
     */
    public SummerFirstSeasons(int year) {
        super();
        addSeason(summer);
        addSeason(autumn);
        addSeason(winter);
        addSeason(spring);
        setYear(year);
    }

    /**
     * For a date in May, month 4 falls in autumn here, and the result is the spring-first autumn
     * covering September to November.
     */
    public Season currentSeasonOn(Calendar cal) {
        Season s = seasonFor(cal);

        return matchInOtherSeasons(s);

    }

    /**
     * Returns the spring-first season with the same name resource, or null when none matches.
     */
    public Season matchInOtherSeasons(Season s) {
        for (Season s2 : new SpringFirstSeasons().getSeasons()) {
            if (s.getNameRes() == s2.getNameRes()) {
                return s2;
            }
        }

        return null;
    }
}
