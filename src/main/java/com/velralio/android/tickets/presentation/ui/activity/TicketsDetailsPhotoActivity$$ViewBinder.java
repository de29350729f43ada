/*
 * Connects the photo viewer's layout to its fields. bind looks up each of the five view ids in the
 * source, casts the view to the field's type and stores it on the target. It also gives the
 * pager's parent and the root a debounced click listener that forwards to the target's onClick.
 * unbind clears the same five fields, leaving the target with no view references.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class TicketsDetailsPhotoActivity$$ViewBinder<T extends TicketsDetailsPhotoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so a
    // renamed or removed view breaks at bind time rather than later.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_pic_desc, "field 'tvPicDesc'");
    target.tvPicDesc = finder.castView(view, R.id.tv_pic_desc, "field 'tvPicDesc'");
    view = finder.findRequiredView(source, R.id.ll_viewpager_parent, "field 'llViewpagerParent' and method 'onClick'");
    target.llViewpagerParent = finder.castView(view, R.id.ll_viewpager_parent, "field 'llViewpagerParent'");
    // The debounced wrapper drops a second tap that arrives before the first is handled, so finish
    // is not triggered twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_page_num, "field 'tvPageNum'");
    target.tvPageNum = finder.castView(view, R.id.tv_page_num, "field 'tvPageNum'");
    view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot' and method 'onClick'");
    target.flRoot = finder.castView(view, R.id.fl_root, "field 'flRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tvPicDesc = null;
    target.llViewpagerParent = null;
    target.tvPageNum = null;
    target.flRoot = null;
  }
}
