/*
 * Copies a vertical-banner row's custom VerticalBannerView and its title TextView into
 * VerticalBannerHolder. It fails if either id is missing or has the wrong type. unbind clears both
 * fields.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.verticalbanner.VerticalBannerView;

public class HomePageListAdapter$VerticalBannerHolder$$ViewBinder<T extends HomePageListAdapter.VerticalBannerHolder> implements butterknife.ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.v_banner, "field 'vBanner'");
        // The view found at v_banner is cast to VerticalBannerView, so the layout must declare
        // that custom type at this id.
        target.vBanner = (VerticalBannerView) finder.castView(view, R.id.v_banner, "field 'vBanner'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.vBanner = null;
        target.tvTitle = null;
    }
}
