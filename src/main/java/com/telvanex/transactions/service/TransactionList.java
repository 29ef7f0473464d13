/*
 * Gives Gson a single object holding the list, which TransactionsService saves under one
 * preferences key and the fragment reads back.
 */
package com.telvanex.transactions.service;

import java.util.List;

/**
 * Wrapper for the transactions so they can be stored in the preferences.
 */
public class TransactionList {

    /**
     * The reference is kept as given, not copied, and it may be null.
     */
    private List<Transaction> transactions;

    public TransactionList(List<Transaction> transactions) {
        this.transactions = transactions;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }
}
