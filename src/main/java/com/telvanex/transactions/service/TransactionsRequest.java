/*
 * TransactionsService builds this from the stored member and sends it as the ListTransactions
 * body. The ServiceRequest built from the profile is the whole content of the envelope.
 */
package com.telvanex.transactions.service;

import com.google.gson.annotations.SerializedName;
import com.telvanex.MemberProfile;
import com.telvanex.service.ServiceRequest;

/**
 * Request body for ListTransactions: only the account details, wrapped in the
 * CustomerListTransactionsRequest envelope.
 */
public class TransactionsRequest {

    @SerializedName("CustomerListTransactionsRequest")
    private ServiceRequest mSimpleServiceRequest;

    public TransactionsRequest(MemberProfile profile) {
        mSimpleServiceRequest = new ServiceRequest(profile);
    }

}
