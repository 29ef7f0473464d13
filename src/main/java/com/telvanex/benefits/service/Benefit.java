/*
 * Holds one benefit as Gson maps it from the service JSON. It exposes the benefit's text, icon, id
 * and tier level, and filters a list down to the entries whose required fields and tier check all
 * pass.
 */
package com.telvanex.benefits.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.tier.service.Tier;
import com.telvanex.tier.service.Tiers;

import java.util.ArrayList;
import java.util.List;

/**
 * Data definition for a single benefit object
 *
 */
public class Benefit {

    @SerializedName ("benefitDesc")
    private String mName;

    @SerializedName ("benefitLongDesc")
    private String mLongDescription;

    @SerializedName ("benefitId")
    private String mBenefitId;

    @SerializedName ("benefitImageUrl")
    private String mIconReference;

    @SerializedName ("loyaltyTierId")
    private String mTierId;

    /**
     * Builds a new list in input order and leaves the input list unchanged; a null list throws on
     * iteration.
     */
    public static List<Benefit> filterValid(List<Benefit> benefits) {
        List<Benefit> filtered = new ArrayList<>();
        for (Benefit benefit : benefits) {
            if (benefit.isValid()) {
                filtered.add(benefit);
            }
        }
        return filtered;
    }

    public String getIconReference() {
        return mIconReference;
    }

    public String getLongDescription() {
        return mLongDescription;
    }

    public String getName() {
        return mName;
    }

    public int getTierLevel() {
        return Tiers.getTierIndex(mTierId);
    }

    /**
     * A benefit is valid only if its name, long description and id are non-null and the tier index
     * derived from its tier id passes Tier.verifyId; the icon reference is not checked, so it may
     * still be null.
     */
    public boolean isValid() {
        return (mName != null && mLongDescription != null && mBenefitId != null && Tier.verifyId(Tiers.getTierIndex(mTierId)));
    }

    public String getBenefitId() {
        return mBenefitId;
    }
}
