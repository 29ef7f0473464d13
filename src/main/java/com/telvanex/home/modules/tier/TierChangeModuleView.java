/*
 * Home module card with one behaviour: a click listener, set in the constructor, that starts the
 * benefits activity from the context the view was inflated with.
 */
package com.telvanex.home.modules.tier;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvanex.benefits.BenefitsActivity;
import com.telvanex.home.contract.HomeModule;

public class TierChangeModuleView extends RelativeLayout implements HomeModule {

    public TierChangeModuleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, BenefitsActivity.class));
            }
        });
    }
}
