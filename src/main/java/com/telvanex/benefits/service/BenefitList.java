package com.telvanex.benefits.service;

import java.util.List;

/**
 * This is just a wrapper for the benefits so they can be stored in the preferences.
 *
 */
public class BenefitList {


    private List<Benefit> benefits;



    public BenefitList (List<Benefit> benefits) {
        this.benefits = benefits;
    }

    public List<Benefit> getBenefits() {
        return benefits;
    }




    /**
     * Returns the first benefit whose id equals the given one, or null if none matches. Each
     * stored benefit needs a non-null id, which filterValid ensures.
     */
    public Benefit findById(String id) {
        for (Benefit b : benefits) {
            if (b.getBenefitId().equals(id)) {
                return b;
            }
        }
        return null;
    }
}
