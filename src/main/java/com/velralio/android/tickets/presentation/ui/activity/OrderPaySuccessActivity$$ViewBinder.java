/*
 * Connects an OrderPaySuccessActivity to its inflated layout with ButterKnife. bind finds the
 * prompt text view and three buttons by id in the given source. It stores the text view in the
 * activity's field and gives each button a debounced listener that calls gotoOrderDetail,
 * orderAgain or back. unbind clears only the stored text view field.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class OrderPaySuccessActivity$$ViewBinder<T extends OrderPaySuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description when the id is absent, so each of
        // these four ids must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.tv_warm_prompt_text, "field 'tvWarmPrompt'");
        target.tvWarmPrompt = finder.castView(view, R.id.tv_warm_prompt_text, "field 'tvWarmPrompt'");
        view = finder.findRequiredView(source, R.id.btn_order_detail, "method 'gotoOrderDetail'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap opens the
        // next screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.gotoOrderDetail();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_order_again, "method 'orderAgain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.orderAgain();
            }
        });
        // The header back view goes into back, the same method the hardware back key reaches
        // through onKeyDown.
        view = finder.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.back();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvWarmPrompt = null;
    }
}
