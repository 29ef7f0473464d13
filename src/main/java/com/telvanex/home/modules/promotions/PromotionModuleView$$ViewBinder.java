/*
 * Connects PromotionModuleView's mWebView field to the WebView with the promotion web view id:
 * bind finds the required view in the source and casts it, and unbind clears the field so the view
 * is no longer referenced.
 */
package com.telvanex.home.modules.promotions;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.telvanex.rewards.R;

public class PromotionModuleView$$ViewBinder<T extends com.telvanex.home.modules.promotions.PromotionModuleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.module_promotion_webview, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.module_promotion_webview, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
