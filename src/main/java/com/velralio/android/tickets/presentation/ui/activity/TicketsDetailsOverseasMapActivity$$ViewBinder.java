/*
 * Binds the overseas map activity's six views: bind finds each id in source, casts it to the
 * field's type and assigns it to target, and unbind nulls the same six fields. Only the header
 * back icon gets a listener, forwarding clicks to the no-argument target.onClick().
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class TicketsDetailsOverseasMapActivity$$ViewBinder<T extends TicketsDetailsOverseasMapActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack' and method 'onClick'");
        target.commonHeadBack = (ImageView) finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
        // The debounced listener collapses rapid repeat taps into one call; the clicked view is
        // not passed on because onClick takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.commonHeadTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'"), R.id.common_head_title, "field 'commonHeadTitle'");
        // The close icon is bound as a field only; this binder attaches no click handling to it.
        target.commonHeadClose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.common_head_close, "field 'commonHeadClose'"), R.id.common_head_close, "field 'commonHeadClose'");
        target.ticketsCommonHeadLl = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'"), R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
        // A missing id or a view that is not a WebView makes bind throw, with the field name in
        // the message.
        target.ticketsDetailsOverseasMapWv = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.tickets_details_overseas_map_wv, "field 'ticketsDetailsOverseasMapWv'"), R.id.tickets_details_overseas_map_wv, "field 'ticketsDetailsOverseasMapWv'");
        target.webviewError = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.webview_error, "field 'webviewError'"), R.id.webview_error, "field 'webviewError'");
    }

    @Override
    public void unbind(T target) {
        target.commonHeadBack = null;
        target.commonHeadTitle = null;
        target.commonHeadClose = null;
        target.ticketsCommonHeadLl = null;
        target.ticketsDetailsOverseasMapWv = null;
        target.webviewError = null;
    }
}
