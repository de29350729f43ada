/*
 * Connects an AdsWebViewActivity instance to its inflated layout: bind looks up the web view,
 * title text and header by id, casts each into the target's fields, and sends clicks on the back
 * control to target.back(); unbind later clears the three fields.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class AdsWebViewActivity$$ViewBinder<T extends AdsWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_ads, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_ads, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_common_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_common_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_comment_header, "field 'rlHeader'");
    target.rlHeader = finder.castView(view, R.id.rl_comment_header, "field 'rlHeader'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a burst of
    // taps does not call back() more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.tvTitle = null;
    target.rlHeader = null;
  }
}
