/*
 * Describes the promotion control data as mapped from JSON: an optional active window given as
 * start and end timestamp strings, plus one campaign per tier name. isActive compares the current
 * time with both bounds, and each bound is parsed again from its string on every call.
 */
package com.telvanex.home.modules.promotions.service;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PromotionControl {

    @SerializedName("start_date") public String startDate;
    @SerializedName("end_date") public String endDate;

    @SerializedName("black") public PromotionCampaign black;
    @SerializedName("gold") public PromotionCampaign gold;
    @SerializedName("platinum") public PromotionCampaign platinum;
    @SerializedName("silver") public PromotionCampaign silver;

    public Date getEndDate() {
        //No end date exists, assume it to be permanently active
        if (endDate == null) {
            return null;
        }

        // The pattern has no zone, so the string is read in the device's default time zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(this.endDate);
        }
        catch (ParseException pe) {
            pe.getMessage();
        }
        // A string that fails to parse also yields null, which isActive treats the same as a
        // missing bound.
        return date;
    }

    public Date getStartDate() {
        //No start date exists, assume it to be permanently active
        if (startDate == null) {
            return null;
        }

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(this.startDate);
        }
        catch (ParseException pe) {
            pe.getMessage();
        }
        return date;
    }

    public boolean isActive() {
        Date now = Calendar.getInstance().getTime();

        // Both bounds are inclusive: a current time equal to the start or the end still counts as
        // active, and with both bounds missing the promotion is always active.
        boolean fulfillsStartDate = this.getStartDate() == null || !now.before(this.getStartDate());
        boolean fulfillsEndDate = this.getEndDate() == null || !now.after(this.getEndDate());

        return fulfillsStartDate && fulfillsEndDate;
    }
}
