/*
 * Connects PublishCommentSuccessActivity's header and status views to their ids in the inflated
 * layout and sends back-button clicks to the activity's onClick. unbind releases the same seven
 * fields.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class PublishCommentSuccessActivity$$ViewBinder<T extends PublishCommentSuccessActivity> implements ButterKnife.ViewBinder<T> {

    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The back button is fetched once, so the same view fills commonHeadBack and receives the
        // listener. The clicked view p0 is passed on because the activity's onClick switches on
        // its id.
        View view = (View) finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack' and method 'onClick'");
        target.commonHeadBack = (ImageView) finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.commonHeadTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'"), R.id.common_head_title, "field 'commonHeadTitle'");
        // commonHeadClose is bound for display only; no click handler is attached to it here.
        target.commonHeadClose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.common_head_close, "field 'commonHeadClose'"), R.id.common_head_close, "field 'commonHeadClose'");
        target.ticketsCommonHeadLl = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'"), R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
        // emptyHeightView's field type is View, so the required lookup is stored directly without
        // castView; intView later replaces its layout params.
        target.emptyHeightView = (View) finder.findRequiredView(source, R.id.empty_height_view, "field 'emptyHeightView'");
        target.publishStateTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.publish_state_title_tv, "field 'publishStateTitleTv'"), R.id.publish_state_title_tv, "field 'publishStateTitleTv'");
        target.publishStateCategoryTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.publish_state_category_tv, "field 'publishStateCategoryTv'"), R.id.publish_state_category_tv, "field 'publishStateCategoryTv'");
    }

    /**
     * Listeners attached in bind are left on the views; only the activity's references are
     * dropped.
     */
    public void unbind(T target) {
        target.commonHeadBack = null;
        target.commonHeadTitle = null;
        target.commonHeadClose = null;
        target.ticketsCommonHeadLl = null;
        target.emptyHeightView = null;
        target.publishStateTitleTv = null;
        target.publishStateCategoryTv = null;
    }
}
