/*
 * Gson-mapped promotion campaign: numeric id, the link the promotion module loads, and body text.
 */
package com.telvanex.home.modules.promotions.service;

import com.google.gson.annotations.SerializedName;

public class PromotionCampaign {
    @SerializedName("campaign_id") public int campaignId;
    @SerializedName("campaign_link") public String campaignLink;
    @SerializedName("body") public String body;
}
