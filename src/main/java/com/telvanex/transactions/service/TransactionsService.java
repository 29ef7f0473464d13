/*
 * Loads the stored member, posts a TransactionsRequest built from it, and handles the Retrofit
 * callback. A reply that passes verify has its incomplete transactions dropped and is saved under
 * one preferences key, and only then is a ServiceTarget posted on the default EventBus. A reply
 * that fails verify posts a ServiceEvent carrying the outcome text, and a network or conversion
 * failure posts one without it. getCachedTransactions and saveTransactions are the static read and
 * write of that key, and TransactionsFragment uses the read.
 */
package com.telvanex.transactions.service;

import android.content.Context;

import com.telvanex.MemberProfile;
import com.telvanex.login.service.AccountService;
import com.telvanex.service.ServiceEvent;
import com.telvanex.service.ServiceFactory;
import com.telvanex.service.ServiceInitializer;
import com.telvanex.service.ServiceTarget;

import common.app.util.PrefsHelper;
import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Downloads the member's points transactions and caches them in the preferences. Reports once
 * per initialize: a ServiceTarget on success, a ServiceEvent otherwise.
 */
public class TransactionsService implements ServiceInitializer {

    /**
     * The success path and both static methods share this key; changing it leaves caches written
     * under the old key unread.
     */
    private static final String PREFS_TRANSACTIONS_KEY = "prefs.key.transactions";

    @Override
    public void initialize(final Context context) {
        MemberProfile profile = AccountService.loadUser(context);
        ServiceFactory.createService(TransactionsEndpoint.class)
                .getTransactions(new TransactionsRequest(profile), new Callback<TransactionsResponse>() {
                    @Override
                    public void success(TransactionsResponse transactionsResponse, Response response) {
                        // Only a verified response replaces the cache, and it is written before
                        // the event is posted.
                        if (transactionsResponse.verify()) {
                            saveTransactions(context, new TransactionList(Transaction.verify(transactionsResponse.getTransactions())));
                            EventBus.getDefault().post(new ServiceTarget(TransactionsService.class));
                        } else {
                            // getOutcome may be null here when the body had no result envelope.
                            EventBus.getDefault().post(new ServiceEvent(TransactionsService.class, transactionsResponse.getOutcome()));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        EventBus.getDefault().post(new ServiceEvent(TransactionsService.class));
                    }
                });
    }

    /**
     * Returns null until the first successful download has been saved.
     */
    public static TransactionList getCachedTransactions(Context context) {
        return PrefsHelper.getObject(context, PREFS_TRANSACTIONS_KEY, TransactionList.class);
    }

    /**
     * A null list removes the key, through PrefsHelper.putObject.
     */
    public static void saveTransactions(Context context, TransactionList list) {
        PrefsHelper.putObject(context, PREFS_TRANSACTIONS_KEY, list);
    }
}
