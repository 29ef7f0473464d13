/*
 * Starts the app's data services and tracks when the asynchronous ones finish. initialize writes
 * the default tiers synchronously, then starts each registered initializer. Every completion must
 * be reported through onInitializerDone, which counts down. On the last completion it decides
 * success by checking that benefits, tiers and the member profile are all cached.
 */
package com.telvanex.service;

import android.content.Context;

import com.telvanex.MemberProfile;
import com.telvanex.benefits.service.BenefitList;
import com.telvanex.benefits.service.BenefitsRepository;
import com.telvanex.home.modules.promotions.service.PromotionRepository;
import com.telvanex.home.service.HomeConfigLoader;
import com.telvanex.login.service.AccountService;
import com.telvanex.progress.service.RewardProgressLoader;
import com.telvanex.rewards.service.RewardsRepository;
import com.telvanex.tier.service.TierStorage;
import com.telvanex.tier.service.Tiers;
import com.telvanex.transactions.service.TransactionsService;

import java.util.ArrayList;
import java.util.List;

/**
 * The ServiceHelper class is responsible for the initialization of the API services,
 * providing them with a valid context in which to operate.
 */
public class ServiceHelper {

	public enum STATUS {
		IN_PROGRESS,
		SUCCESS,
		FAIL
	}

	private Context context;
	private List<ServiceInitializer> initializers = new ArrayList<>();
	/**
	 * Initializers still outstanding; initialize sets it and only onInitializerDone decrements it.
	 */
	private int pendingCount;

	public ServiceHelper(Context context) {
		this.context = context;
		initializers.add(new BenefitsRepository());
		initializers.add(new RewardsRepository());
		initializers.add(new TransactionsService());
		initializers.add(new PromotionRepository());
		initializers.add(new HomeConfigLoader());
        initializers.add(new RewardProgressLoader());
	}

	/**
	 * With six initializers, the first five calls return IN_PROGRESS and the sixth returns SUCCESS
	 * or FAIL; extra calls drive the count below zero and return IN_PROGRESS.
	 */
	public STATUS onInitializerDone() {
		if (--pendingCount == 0) {
			if (hasRequiredData(context)) {
				return STATUS.SUCCESS;
			} else {
				return STATUS.FAIL;
			}
		}
		return STATUS.IN_PROGRESS;
	}

	/**
	 * Initializes the various different services managed by the ServiceHelper.
	 */
	public void initialize() {

        // immediate init
        new TierStorage().initialize(context);

        // async init
        pendingCount = initializers.size();
		// The count is set before this loop so that completions reported while the loop is still
		// running are measured against the full total.
		for (ServiceInitializer initializer : initializers) {
			initializer.initialize(context);
		}
	}

	public static boolean hasRequiredData(Context context) {
		BenefitList benefits = BenefitsRepository.getCachedBenefits(context);
		Tiers tiers = TierStorage.loadTiers(context);
		MemberProfile profile = AccountService.loadUser(context);
		return benefits != null && tiers != null && profile != null;
	}
}
