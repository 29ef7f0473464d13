/*
 * Shows a promotion campaign's page inside a WebView on the home screen and routes any link the
 * page tries to follow through a confirmation dialog to an external viewer. The web view is bound
 * and given its client in onFinishInflate, and setPromotion stores a campaign and loads its link,
 * so setPromotion must follow inflation.
 */
package com.telvanex.home.modules.promotions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import common.app.util.ConfirmDialog;

import com.telvanex.home.contract.HomeModule;
import com.telvanex.home.modules.promotions.service.PromotionCampaign;
import com.telvanex.rewards.R;
import com.telvanex.utils.AnalyticsUtils;

public class PromotionModuleView extends RelativeLayout implements HomeModule {

    @Bind(R.id.module_promotion_webview) WebView mWebView;
    private PromotionCampaign campaign;

    public PromotionModuleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadCampaign() {
        // A null campaign leaves the web view showing whatever it last loaded.
        if (campaign == null) { return; }
        mWebView.loadUrl(campaign.campaignLink);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding fills mWebView, so it has to come before the client is set below.
        ButterKnife.bind(this);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showVisitDialog(url);
                // Returning true stops the WebView from navigating itself; the URL is opened
                // outside only after the user confirms.
                return true;
            }
        });
    }

    public void setPromotion(PromotionCampaign campaign) {
        this.campaign = campaign;
        loadCampaign();
    }

    public void showVisitDialog(final String url) {
        ConfirmDialog.show(getContext(), R.string.visit_website_dialog_title, R.string.visit_website_dialog_content, R.string.dialog_cancel, R.string.dialog_ok, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(boolean confirmed) {
                if (confirmed) {
                    // The event is recorded only on confirmation, just before the external view
                    // intent starts.
                    AnalyticsUtils.trackEventFromResources(PromotionModuleView.this.getContext(), R.string.analytics_category_home_modules, R.string.analytics_home_modules_promotion_module, R.string.analytics_blank);
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    PromotionModuleView.this.getContext().startActivity(intent);
                }
            }
        });
    }
}
