package com.telvanex.tier.service;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * This interface defines the Retrofit based REST API service for loading the
 * tier information from the web service. The returned value contains
 * a list of {@link Tier} objects, describing the various customer levels.
 */
public interface TiersService {

	/**
	 * Returns a list of all customer tiers.
	 *
	 * @param callback The retrofit callback.
	 */
	@GET("/tiers")
	void getTiers(Callback<List<Tier>> callback);

}
