/*
 * Holds the five fixed tiers with their point thresholds, ordered so that each list position
 * equals the tier's TIER ordinal.
 */
package com.telvanex.tier.service;

import java.util.ArrayList;
import java.util.List;

public class Tiers {

    private List<Tier> tiers = new ArrayList<>();

	public Tiers() {
        tiers.add(new Tier("Silver", TIER.SILVER.ordinal(), 0));
        tiers.add(new Tier("Gold", TIER.GOLD.ordinal(), 250));
        tiers.add(new Tier("Platinum", TIER.PLATINUM.ordinal(), 5000));
        tiers.add(new Tier("Black", TIER.BLACK.ordinal(), 10000));
        tiers.add(new Tier("Club", TIER.CLUB.ordinal(), 1000000000));
    }

    public List<Tier> getTiers() {
        return tiers;
    }

    public List<Tier> getNonClubTiers() {
        // A view of the first four tiers, Silver through Black, backed by the list.
        return tiers.subList(0, TIER.values().length - 1);
    }

    public Tier getTier(int id) {
        // Relies on list position matching the ordinal; an id outside 0 to 4 returns null.
        return Tier.verifyId(id) ? tiers.get(id) : null;
    }

	public enum TIER {SILVER, GOLD, PLATINUM, BLACK, CLUB}


    /**
     * Case-insensitive name lookup: "gold" gives 1, while null or an unknown name such as "bronze"
     * gives -1.
     */
    public static int getTierIndex(String tier) {
        TIER customerTier = null;
        try {
            customerTier = tier != null ? TIER.valueOf(tier.toUpperCase()) : null;
        } catch (IllegalArgumentException e) {
            // unknown tier name
        }
        return customerTier != null ? customerTier.ordinal() : -1;
    }

}
