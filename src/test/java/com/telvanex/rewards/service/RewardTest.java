/*
 * Builds Reward objects from JSON with Gson and checks how the name and price are split, how
 * expiry days are counted, the status and channel checks and the verify filter. The five-argument
 * builder is public and static so RewardUtilsTest can reuse it. The two-argument form fixes a
 * priced name, no channels and a far-off expiry.
 */
package com.telvanex.rewards.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class RewardTest {

    public static Reward reward(String status, String campaign, String name, String channels, String expiry) {
        JsonObject o = new JsonObject();
        o.addProperty("rewardSerialNumber", "99");
        o.addProperty("rewardTypeId", "R1");
        o.addProperty("rewardLongDesc", "long");
        o.addProperty("status", status);
        o.addProperty("campaignId", campaign);
        o.addProperty("rewardDesc", name);
        o.addProperty("channels", channels);
        o.addProperty("expiryDate", expiry);
        // Gson fills Reward's fields from these keys by field name or declared serialized name, so
        // a key that matches no field leaves that field null.
        return new Gson().fromJson(o, Reward.class);
    }

    public static Reward reward(String status, String campaign) {
        return reward(status, campaign, "Voucher [£5]", null, "2030-01-01T23:59:59");
    }

    @Test
    public void nameAndWorthSplitAtTheBracket() {
        Reward priced = reward("NEW", "MANUAL", "Free coffee [£5]", null, null);
        // The name keeps the text before the bracket, trailing space included, and the worth is
        // the text inside the brackets.
        assertEquals("Free coffee ", priced.getName());
        assertEquals("£5", priced.getWorth());
        Reward plain = reward("NEW", "MANUAL", "Free coffee", null, null);
        // With no bracket, the whole description is the name and the worth is null.
        assertEquals("Free coffee", plain.getName());
        assertNull(plain.getWorth());
        Reward leading = reward("NEW", "MANUAL", "[£5] Free coffee", null, null);
        // A bracket at the very start is not split off, so the name stays whole and the worth is
        // null.
        assertEquals("[£5] Free coffee", leading.getName());
        assertNull(leading.getWorth());
    }

    @Test
    public void expiryCountsWholeCalendarDaysEitherWay() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is switched to Europe/London so that the clock change falls in range,
        // and it is restored in finally so later tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        try {
            // Across the spring clock change: 35.5 elapsed hours, two calendar days.
            assertEquals(2, Reward.getSignedDiffInDays(new GregorianCalendar(2024, 2, 30, 12, 0).getTime(),
                    new GregorianCalendar(2024, 3, 1, 0, 30).getTime()));
            // From 1:00 on the 11th back to 23:00 on the 10th is only two hours, but it crosses
            // midnight: the signed count is −1 and the unsigned count is 1.
            assertEquals(-1, Reward.getSignedDiffInDays(new GregorianCalendar(2024, 2, 11, 1, 0).getTime(),
                    new GregorianCalendar(2024, 2, 10, 23, 0).getTime()));
            assertEquals(1, Reward.getUnsignedDiffInDays(new GregorianCalendar(2024, 2, 11, 1, 0).getTime(),
                    new GregorianCalendar(2024, 2, 10, 23, 0).getTime()));
        } finally {
            TimeZone.setDefault(zone);
        }
        // Expiry dates built from LocalDate.now keep the counts true on any run day; an expiry
        // later today counts as 0 days left.
        assertEquals(0, reward("ISSUED", "MANUAL", "x", null, LocalDate.now() + "T00:00:01").getDaysBeforeExpired());
        assertEquals(3, reward("ISSUED", "MANUAL", "x", null, LocalDate.now().plusDays(3) + "T23:59:59").getDaysBeforeExpired());
        // An expiry three days in the past gives a negative count, −3.
        assertEquals(-3, reward("ISSUED", "MANUAL", "x", null, LocalDate.now().minusDays(3) + "T23:59:59").getDaysBeforeExpired());
        // DATE_FORMAT_OUT gives day, month and two-digit year, so 1 February 2030 prints as
        // 01/02/30.
        assertEquals("01/02/30", reward("ISSUED", "MANUAL", "x", null, "2030-02-01T10:00:00").getExpiryDate(Reward.DATE_FORMAT_OUT));
        // An expiry with no time part does not parse, so getExpiryDate returns null.
        assertNull(reward("ISSUED", "MANUAL", "x", null, "2030-02-01").getExpiryDate());
    }

    @Test
    public void statusesChannelsAndCompleteness() {
        Reward issued = reward("ISSUED", "PROGRESS_REWARD"), fresh = reward("NEW", "MANUAL"), redeemed = reward("REDEEMED", "PROGRESS_REWARD");
        // ISSUED means active and valid but not available, and a PROGRESS_REWARD campaign is not a
        // surprise.
        assertTrue(issued.isActive() && issued.isValid() && !issued.isAvailable() && !issued.isRedeemed() && !issued.isSuprise());
        // NEW means available and valid, and a MANUAL campaign counts as a surprise.
        assertTrue(fresh.isAvailable() && fresh.isValid() && !fresh.isActive() && fresh.isSuprise());
        assertTrue(redeemed.isRedeemed() && !redeemed.isValid());
        // activate moves a NEW reward to active in place.
        fresh.activate();
        assertTrue(fresh.isActive());

        // Online redemption needs WEB among the comma-separated channels; STORE alone or null
        // channels give false.
        assertTrue(reward("NEW", "MANUAL", "x", "STORE,WEB", null).isRedeemableOnline());
        assertFalse(reward("NEW", "MANUAL", "x", "STORE", null).isRedeemableOnline());
        assertFalse(reward("NEW", "MANUAL", "x", null, null).isRedeemableOnline());

        Reward noExpiry = reward("NEW", "MANUAL", "x", null, null), noStatus = reward(null, "MANUAL");
        List<Reward> kept = Reward.verify(Arrays.asList(redeemed, noExpiry, issued, noStatus));
        // verify drops the reward with no expiry and the one with no status and keeps the rest in
        // their order, the redeemed one included.
        assertEquals(Arrays.asList(redeemed, issued), kept);
    }
}
