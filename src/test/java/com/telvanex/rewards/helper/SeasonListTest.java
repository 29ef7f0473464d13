/*
 * Checks how SpringFirstSeasons and SummerFirstSeasons map a date to a Season with a name resource
 * and a year, step to the next season and pair seasons across the two lists. The on helper asks a
 * list for the season of the 15th of a month, numbered from 0 as GregorianCalendar expects.
 * Seasons also sort with the later year first and then the higher id.
 */
package com.telvanex.rewards.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.telvanex.rewards.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

public class SeasonListTest {

    static Season on(SeasonList list, int year, int month) {
        return list.seasonFor(new GregorianCalendar(year, month, 15));
    }

    @Test
    public void octoberToDecemberCountTowardsTheNextYear() {
        SpringFirstSeasons seasons = new SpringFirstSeasons();
        // Month 11 is December, which falls in the winter counted as the next year, 2024.
        Season december = on(seasons, 2023, 11);
        assertEquals(R.string.season_winter, december.getNameRes());
        assertEquals(2024, december.getYear());
        // seasonFor hands back a separate Season that carries the year, not the shared winter
        // constant.
        assertNotSame(SpringFirstSeasons.winter, december);
        // December 2023 and January 2024 give equal seasons, both the winter of 2024.
        assertEquals(december, on(seasons, 2024, 0));
        assertEquals(2024, on(seasons, 2024, 5).getYear());
        assertEquals(R.string.season_summer, on(seasons, 2024, 5).getNameRes());
        Season october = on(new SummerFirstSeasons(), 2024, 9);
        // In the summer-first list, October is spring of the following year, 2025.
        assertEquals(R.string.season_spring, october.getNameRes());
        assertEquals(2025, october.getYear());
    }

    @Test
    public void nextSeasonFollowsTheListAndWraps() {
        SpringFirstSeasons seasons = new SpringFirstSeasons();
        // Winter is followed by spring, wrapping to the start of the list, and the result is the
        // shared constant.
        assertSame(SpringFirstSeasons.spring, seasons.nextSeason(on(seasons, 2023, 11)));
        assertSame(SpringFirstSeasons.autumn, seasons.nextSeason(on(seasons, 2024, 6)));
        Season otherYear = on(seasons, 2024, 6);
        otherYear.setYear(1999);
        // When the season's year, 1999, differs from the list's year, nextSeason gives null.
        assertNull(seasons.nextSeason(otherYear));
    }

    @Test
    public void monthNamesAreUkShortNamesInSeasonOrder() {
        // Month names are three-letter short names in season order, so winter begins with
        // December.
        assertArrayEquals(new String[]{"Dec", "Jan", "Feb"}, SeasonList.monthNames(SpringFirstSeasons.winter));
        assertArrayEquals(new String[]{"Jan", "Feb", "Mar"}, SeasonList.monthNames(SummerFirstSeasons.summer));
    }

    @Test
    public void laterYearThenHigherIdSortsFirst() {
        Season a = new Season(1, R.string.season_spring, 0, 0, 0, new int[]{2, 3, 4});
        Season b = new Season(4, R.string.season_winter, 0, 0, 0, new int[]{11, 0, 1});
        Season c = new Season(2, R.string.season_summer, 0, 0, 0, new int[]{5, 6, 7});
        a.setYear(2024);
        b.setYear(2024);
        c.setYear(2025);
        List<Season> sorted = Arrays.asList(a, b, c);
        Collections.sort(sorted);
        // c sorts first on its year 2025; b and a share 2024, and b's id 4 puts it before a's id
        // 1.
        assertEquals(Arrays.asList(c, b, a), sorted);
    }

    @Test
    public void theTwoListsMatchSeasonsByName() {
        // A list built with a year gives that year to every one of its seasons.
        new SummerFirstSeasons(2024).getSeasons().forEach(s -> assertEquals(2024, s.getYear()));
        // The summer-first list built for 2024 answers 15 January 2024 with the spring-first
        // list's summer constant, matched by name.
        assertSame(SpringFirstSeasons.summer, new SummerFirstSeasons(2024).currentSeasonOn(new GregorianCalendar(2024, 0, 15)));
        // matchInOtherSeasons returns the season of the same name from the other list.
        assertSame(SummerFirstSeasons.autumn, new SpringFirstSeasons().matchInOtherSeasons(SpringFirstSeasons.autumn));
    }
}
