/*
 * Retrofit interface for the address lookup: the postcode goes into the query string, and the
 * callback receives the matching Address objects, each of which can be checked with verify.
 */
package com.telvanex.profile.service;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Address lookup on the postcode host; an empty list when nothing matches.
 */
public interface PostcodeService {

    @GET("/addresses")
    public void getAddresses(@Query("postcode") String postcode, Callback<List<Address>> callback);
}
