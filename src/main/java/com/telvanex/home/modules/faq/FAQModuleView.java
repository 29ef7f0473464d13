/*
 * Shows a home-screen card that, when tapped, records an analytics screen view for the FAQ and
 * then opens the FAQ address from string resources in whichever app handles a view intent.
 */
package com.telvanex.home.modules.faq;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvanex.home.contract.HomeModule;
import com.telvanex.rewards.R;
import com.telvanex.utils.AnalyticsUtils;

public class FAQModuleView extends RelativeLayout implements HomeModule {
    public FAQModuleView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracking runs before the launch, so it is recorded even if no app can open the
                // link.
                AnalyticsUtils.trackScreenForUrl(context, R.string.faq);
                Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(context.getString(R.string.url_faq)));
                context.startActivity(i);
            }
        });
    }
}
