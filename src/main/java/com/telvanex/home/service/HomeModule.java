/*
 * Gson model of one home slot, where the JSON moduleType key fills moduleID; instances sort by
 * ascending slotID, so slot 2 orders before slot 5 and equal slots compare as 0.
 */
package com.telvanex.home.service;

import com.google.gson.annotations.SerializedName;

public class HomeModule implements Comparable<HomeModule> {

    @SerializedName("slotID")
    public int slotID;
    @SerializedName("moduleType")
    public String moduleID;
    @SerializedName("active")
    public boolean active;
    @SerializedName("sessionBased")
    public boolean sessionBased;

    @Override
    public int compareTo(HomeModule another) {
        return slotID < another.slotID ?
                -1 : (slotID == another.slotID ? 0 : 1);
    }
}
