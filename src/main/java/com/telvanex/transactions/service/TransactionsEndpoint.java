/*
 * Declares the one call TransactionsService makes: a POST whose body is a TransactionsRequest,
 * with the reply parsed into a TransactionsResponse.
 */
package com.telvanex.transactions.service;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit interface for the member's points transactions. Asynchronous: the result arrives
 * through the callback.
 */
public interface TransactionsEndpoint {

    @POST("/services/CustomerLoyalty/ListTransactions")
    void getTransactions(@Body TransactionsRequest request, Callback<TransactionsResponse> callback);

}
