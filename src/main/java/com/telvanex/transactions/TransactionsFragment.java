/*
 * Builds the points history view only from the transactions TransactionsService has cached;
 * nothing here calls the network. It copies the cached list, sorts the copy by its date strings
 * with the latest first, and inflates one row per transaction into the content group. The empty
 * text is shown both when nothing was ever cached and when the cached list is empty.
 */
package com.telvanex.transactions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telvanex.rewards.R;
import com.telvanex.transactions.service.Transaction;
import com.telvanex.transactions.service.TransactionList;
import com.telvanex.transactions.service.TransactionsService;
import com.telvanex.utils.AnalyticsUtils;
import com.telvanex.utils.DateUtils;
import com.telvanex.utils.PointsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Points history: one row per cached transaction (date, description, points), newest first.
 */
public class TransactionsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.trackScreen(getActivity(), R.string.analytics_transactions);
        View v = getActivity().getLayoutInflater().inflate(R.layout.transactions, container, false);
        ViewGroup content = (ViewGroup) v.findViewById(R.id.transactions_viewgroup_content);

        // A fresh list lets a missing cache (null) simply yield no rows, and the sort below
        // reorders this copy rather than the cached object.
        List<Transaction> transactions = new ArrayList<>();
        TransactionList cached = TransactionsService.getCachedTransactions(getActivity());
        if (cached != null) {
            transactions.addAll(cached.getTransactions());
        }
        // Dates are yyyy-MM-dd, so comparing the strings orders them by date.
        Collections.sort(transactions, new Comparator<Transaction>() {
            @Override
            public int compare(Transaction t1, Transaction t2) {
                // The arguments are swapped so that later dates sort first, giving descending
                // order.
                return t2.getDate().compareTo(t1.getDate());
            }
        });

        // Locale.UK keeps month abbreviations in English whatever the device language. The pattern
        // prints the day without a leading zero, then a three-letter month and the year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.UK);
        for (Transaction transaction : transactions) {
            // Rows are inflated against content without being attached, so they take their layout
            // params from it; addView below attaches them in sorted order.
            View row = getActivity().getLayoutInflater().inflate(R.layout.transactions_item, content, false);
            ((TextView) row.findViewById(R.id.transactions_item_textview_date)).setText(
                    dateFormat.format(DateUtils.parseDate(transaction.getDate(), "yyyy-MM-dd").getTime()));
            ((TextView) row.findViewById(R.id.transactions_item_textview_description)).setText(transaction.getDescription());
            PointsUtils.setPointsText((TextView) row.findViewById(R.id.transactions_item_textview_points),
                    transaction.getPoints(), PointsUtils.STYLE.SHORT, null);
            content.addView(row);
        }

        // This is decided after the loop from the list that was built, so a null cache and an
        // empty cached list both show the empty text and hide nothing else.
        v.findViewById(R.id.transactions_textview_empty).setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);

        return v;
    }

}
