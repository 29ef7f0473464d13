/*
 * Text view that turns tagged links in its text into actions. A LinkMovementHelper reports the tag
 * of a tapped link; the "terms_conditions" and "privacy_policy" tags log a screen view and then
 * open the matching URL from string resources with an ACTION_VIEW intent. Link styling and a white
 * link colour are applied in every constructor.
 */
package com.telvanex.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import common.android.util.LinkMovementHelper;
import common.android.util.TextHelper;

import com.telvanex.rewards.R;
import com.telvanex.utils.AnalyticsUtils;

public class TermsConditionPrivacyPolicyTextView extends AppCompatTextView {

    public TermsConditionPrivacyPolicyTextView(Context context) {
        super(context);
        setupLinks();
    }

    public TermsConditionPrivacyPolicyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLinks();
    }

    public TermsConditionPrivacyPolicyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLinks();
    }
	
	private void setupLinks() {
		TextHelper.applyLinkStyle(this);
        setLinkTextColor(getResources().getColor(R.color.white));
        LinkMovementHelper linkHelper = new LinkMovementHelper();
		linkHelper.setOnLinkClickListener(new LinkMovementHelper.LinkClickListener() {
            @Override
            public void onLinkClicked(String tag) {
                // Tags other than these two are ignored.
                if (tag.equals("terms_conditions")) {
                    openUrl(R.string.url_tandcs);
                } else if (tag.equals("privacy_policy")) {
                    openUrl(R.string.url_privacypolicy);
                }
            }
        });
        setMovementMethod(linkHelper);
	}

    /**
     * One resource id drives both the analytics mapping and the URL, so a new link also needs its
     * own case in trackScreenForUrl or it sends no hit.
     */
    protected void openUrl(int urlId) {
        AnalyticsUtils.trackScreenForUrl(getContext(), urlId);
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getContext().getString(urlId)));
        getContext().startActivity(intent);
    }
}
