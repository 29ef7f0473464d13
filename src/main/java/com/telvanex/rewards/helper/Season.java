/*
 * Describes one three-month season: a position id, a name resource, three colour resources, the
 * zero-based Calendar month numbers and the year it counts towards. The year starts as the current
 * year and is changed through setYear by the season lists. Ordering puts later years first and,
 * within a year, higher ids first, while equality looks only at name and year. clone gives a copy
 * with its own months array.
 */
package com.telvanex.rewards.helper;

import java.util.Calendar;

public class Season implements Comparable<Season>, Cloneable {
    private int id;
    private int nameRes;
    private int[] months;
    private int year;
    private int lightColor;
    private int color;
    private int darkColor;

    public Season(int id, int nameRes, int lightColor, int color, int darkColor, int[] months) {
        this.id = id;
        this.months = months;
        this.nameRes = nameRes;
        this.lightColor = lightColor;
        this.color = color;
        this.darkColor = darkColor;
        // Year defaults to the calendar year at construction time.
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
    }

    public int getLightColor() {
        return lightColor;
    }

    public int getDarkColor() {
        return darkColor;
    }

    @Override
    protected Object clone() {
        try {
            Season s = (Season) super.clone();
            // The months array is copied so that the clone has its own array instead of sharing
            // the original's.
            s.months = months.clone();
            s.nameRes = nameRes;
            s.year = year;
            s.id = id;
            return s;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int compareTo(Season o) {
        int current = id;
        int other = o.id;

        if (getYear() != o.getYear()) {
            current = getYear();
            other = o.getYear();
        }

        return other < current ? -1 : (other == current ? 0 : 1);
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int[] getMonths() {
        return months;
    }

    @Override
    public boolean equals(Object object) {
        Season s = (Season) object;
        return s.nameRes == nameRes &&
                s.year == year;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getYear() {
        return year;
    }

    public int getColor() {
        return color;
    }
}
