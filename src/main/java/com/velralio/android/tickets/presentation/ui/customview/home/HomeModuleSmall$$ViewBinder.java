/*
 * Binds HomeModuleSmall's three annotated fields to views under source and clears them again. Each
 * id is fetched with findRequiredView, which fails binding when the view is absent, and castView
 * converts it to the field's declared type.
 */
package com.velralio.android.tickets.presentation.ui.customview.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class HomeModuleSmall$$ViewBinder<T extends HomeModuleSmall> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
        target.tvSubTitle = (TextView) finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
    }

    /**
     * Nulling the fields lets the tile drop its references to the bound views.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.ivImg = null;
    }
}
