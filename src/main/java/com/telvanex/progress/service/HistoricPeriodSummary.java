/*
 * Wrapper for the past-period block of the progress response, holding a count and the list of
 * period entries.
 */
package com.telvanex.progress.service;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HistoricPeriodSummary {

    /**
     * Set to 0 when the key is absent, and the list below is then left null.
     */
    @SerializedName("historicPeriodCount")
    public int historicPeriodCount;

    @SerializedName("historicPeriodData")
    public ArrayList<HistoricPeriodData> historicPeriodData;

}
