/*
 * Checks PromotionControl.isActive against start and end dates written as local date-time strings
 * relative to now. A missing bound is open and a window around now is active. Windows wholly in
 * the future or past are inactive. A start date that cannot be parsed does not block the
 * promotion.
 */
package com.telvanex.home.modules.promotions.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class PromotionControlTest {

    static PromotionControl window(Long startOffsetMs, Long endOffsetMs) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        PromotionControl control = new PromotionControl();
        long now = System.currentTimeMillis();
        // A null offset leaves the bound unset rather than formatting a date.
        control.startDate = startOffsetMs == null ? null : format.format(new Date(now + startOffsetMs));
        control.endDate = endOffsetMs == null ? null : format.format(new Date(now + endOffsetMs));
        return control;
    }

    @Test
    public void activeOnlyInsideItsWindow() {
        long day = 86400000L;
        assertTrue(window(null, null).isActive());
        assertTrue(window(-day, day).isActive());
        assertFalse(window(day, 2 * day).isActive());
        assertFalse(window(-2 * day, -day).isActive());
        // The end is open, and swapping the start for "soon" shows that an unparseable start
        // counts as no start.
        PromotionControl unparseable = window(day, null);
        unparseable.startDate = "soon";
        assertTrue(unparseable.isActive());
    }
}
