/*
 * Shows a home-screen card with the member's earned points and opens the transactions screen when
 * tapped; the owner pushes the number in through setPointsEarned.
 */
package com.telvanex.home.modules.points;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.home.contract.HomeModule;
import com.telvanex.rewards.R;
import com.telvanex.transactions.TransactionsActivity;

import java.text.NumberFormat;
import java.util.Locale;

public class PointsEarnedModuleView extends RelativeLayout implements HomeModule {
    public PointsEarnedModuleView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, TransactionsActivity.class));
            }
        });
    }

    /**
     * Must be called after inflation, since it looks up the text view among this card's children;
     * formatting always uses US grouping whatever the device locale, so 12345 shows as 12,345.
     */
    public void setPointsEarned(int points) {
        TextView textview_points = (TextView) this.findViewById(R.id.module_points_earned_textview_points);
        String formattedPoints = NumberFormat.getNumberInstance(Locale.US).format(points);
        textview_points.setText(formattedPoints);
    }
}
