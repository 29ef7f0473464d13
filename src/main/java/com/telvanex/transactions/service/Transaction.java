/*
 * Holds one transaction as Gson reads it from the ListTransactions reply and writes it to the
 * preferences cache, using the JSON names date, description and points. TransactionsService runs
 * the list form of verify before caching, so the fragment never sees an entry that lacks a date or
 * a description.
 */
package com.telvanex.transactions.service;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One points transaction of the member: its date (yyyy-MM-dd), description and points.
 */
public class Transaction {

    @SerializedName("date")
    private String mDate;

    @SerializedName("description")
    private String mDescription;

    /**
     * When the JSON has no points value, Gson leaves the primitive default of 0.
     */
    @SerializedName("points")
    private int mPoints;

    public String getDate() {
        return mDate;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getPoints() {
        return mPoints;
    }

    /**
     * Points are not checked, because a missing number reads as 0 rather than null.
     */
    public boolean verify() {
        return mDate != null && mDescription != null;
    }

    /**
     * Returns a new list in input order, holding only transactions with a date and a description.
     */
    public static List<Transaction> verify(List<Transaction> transactions) {
        List<Transaction> verifiedTransactions = new ArrayList<>();
        for (Transaction transaction : transactions) {
            if (transaction.verify()) {
                verifiedTransactions.add(transaction);
            }
        }
        return verifiedTransactions;
    }
}
