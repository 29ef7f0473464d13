/*
 * Gson reads the ListTransactions reply into this class. TransactionsService calls verify first,
 * reads the transactions only when it passes, and otherwise reports getOutcome.
 */
package com.telvanex.transactions.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.service.ResponseData;
import com.telvanex.service.ServiceResponse;

import java.util.List;

/**
 * Wrapper for the ListTransactions reply. The transactions sit inside the
 * CustomerListTransactionsResult envelope.
 */
public class TransactionsResponse implements ResponseData {

    @SerializedName("CustomerListTransactionsResult")
    private TransactionsResult mResponse;

    /**
     * Adds the transactions list to the ServiceResponse fields that supply isSuccess and
     * getOutcome.
     */
    private class TransactionsResult extends ServiceResponse {

        @SerializedName("transactions")
        private List<Transaction> mTransactions;

        public List<Transaction> getTransactions() {
            return mTransactions;
        }

    }

    /**
     * Throws NullPointerException when the envelope is absent, so call it only after verify has
     * returned true.
     */
    public List<Transaction> getTransactions() {
        return mResponse.getTransactions();
    }

    /**
     * Null when the body had no result envelope.
     */
    public String getOutcome() {
        return mResponse != null ? mResponse.getOutcome() : null;
    }

    /**
     * True only when there is an envelope, a successful outcome and a list; an empty list still
     * passes.
     */
    public boolean verify() {
        return mResponse != null && mResponse.isSuccess() && mResponse.getTransactions() != null;
    }

}
