/*
 * Home module card that links to the shop website: a tap on the card or on one of its two buttons
 * passes a string resource id to visitUrl, which asks for confirmation first. Only after the user
 * confirms is the visit logged to analytics and the address held in that resource opened with a
 * view intent. The same resource id travels unchanged from the click to trackVisit, where it also
 * picks the analytics label.
 */
package com.telvanex.home.modules.website;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import common.app.util.ConfirmDialog;

import com.telvanex.home.contract.HomeModule;
import com.telvanex.rewards.R;
import com.telvanex.utils.AnalyticsUtils;

public class VisitWebsiteModuleView extends RelativeLayout implements HomeModule {

    public VisitWebsiteModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                visitUrl(R.string.url_website);
            }
        });
    }

    /**
     * url is a string resource id, not an address; it is resolved to text only once the user
     * confirms, and a cancel does nothing.
     */
    public void visitUrl(final int url) {
        ConfirmDialog.show(getContext(), R.string.visit_website_dialog_title, R.string.visit_website_dialog_content, R.string.dialog_cancel, R.string.dialog_ok, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(boolean confirmed) {
                if (confirmed) {
                    trackVisit(url);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(getResources().getString(url)));
                    getContext().startActivity(i);
                }
            }
        });
    }

    private void trackVisit(int url) {
        int label;
        // Any id other than the men or women links, including the card's own url_website, is
        // logged with the new in label.
        switch (url) {
            case R.string.url_website_men:
                label = R.string.analytics_module_visitwebsite_label_men;
                break;
            case R.string.url_website_women:
                label = R.string.analytics_module_visitwebsite_label_women;
                break;
            default:
                label = R.string.analytics_module_visitwebsite_label_new_in;
        }
        AnalyticsUtils.trackEventFromResources(getContext(), R.string.analytics_category_module_visitwebsite,
                R.string.analytics_module_visitwebsite_action_visit_website,
                label);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The buttons are children of the inflated layout, so their listeners are attached here,
        // once inflation has finished, rather than in the constructor.
        findViewById(R.id.module_visit_website_button_men).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                visitUrl(R.string.url_website_men);
            }
        });
        findViewById(R.id.module_visit_website_button_women).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                visitUrl(R.string.url_website_women);
            }
        });
    }
}
