/*
 * Checks the Tiers table. It covers looking up a tier index from a name in any letter case,
 * finding tiers by an id equal to their TIER ordinal, the list without the club tier, and
 * Tier.verify on single tiers and on lists.
 */
package com.telvanex.tier.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvanex.rewards.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class TiersTest {

    @Test
    public void tierNamesGiveTheirIndexWhateverTheCase() {
        assertEquals(1, Tiers.getTierIndex("gold"));
        assertEquals(4, Tiers.getTierIndex("CLUB"));
        // A name that is not a tier and a null name both give −1.
        assertEquals(-1, Tiers.getTierIndex("Bronze"));
        assertEquals(-1, Tiers.getTierIndex(null));
    }

    @Test
    public void tiersAreLookedUpByIdAndClubIsLeftOut() {
        Tiers tiers = new Tiers();
        for (Tiers.TIER t : Tiers.TIER.values()) {
            assertEquals(t.ordinal(), tiers.getTier(t.ordinal()).getId());
            // Each tier's name, upper-cased, equals the name of its enum constant.
            assertEquals(t.name(), tiers.getTier(t.ordinal()).getName().toUpperCase());
        }
        assertNull(tiers.getTier(-1));
        // Ids outside 0 to 4 give null.
        assertNull(tiers.getTier(5));
        assertEquals(4, tiers.getNonClubTiers().size());
        assertFalse(tiers.getNonClubTiers().contains(tiers.getTier(Tiers.TIER.CLUB.ordinal())));
        assertEquals(R.drawable.tutorial_benefit_platinum_large, tiers.getTier(Tiers.TIER.PLATINUM.ordinal()).getResourceId());
    }

    @Test
    public void aTierNeedsANameAKnownIdAndNoNegativePoints() {
        assertTrue(Tier.verify(new Tiers().getTiers()));
        assertTrue(Tier.verify(Collections.emptyList()));
        // Arguments are name, id and points; verify fails on a null name, an id of 5 or −1, or
        // negative points.
        assertFalse(new Tier(null, 0, 0).verify());
        assertFalse(new Tier("Gold", 5, 0).verify());
        assertFalse(new Tier("Gold", -1, 0).verify());
        assertFalse(new Tier("Gold", 1, -1).verify());
        // One bad tier fails the whole list, while an empty list passes.
        assertFalse(Tier.verify(Arrays.asList(new Tier("Gold", 1, 250), new Tier("Gold", 1, -1))));
    }
}
