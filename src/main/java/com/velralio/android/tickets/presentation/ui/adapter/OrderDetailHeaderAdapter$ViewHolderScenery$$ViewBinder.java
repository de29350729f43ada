/*
 * Wires the views of one scenery row of the order detail header into a ViewHolderScenery and later
 * releases them. bind looks up each required id under source, casts it to its field's type and
 * assigns it. unbind clears the same nine fields, so the holder stops referring to those views.
 * bind must run before the holder's fields are read.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class OrderDetailHeaderAdapter$ViewHolderScenery$$ViewBinder<T extends OrderDetailHeaderAdapter.ViewHolderScenery> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup and only carries the found view from
    // findRequiredView to the cast or assignment that follows.
    View view;
    // findRequiredView fails instead of returning null when the id is absent under source, and the
    // quoted field name goes into that failure's message. Fields assigned before the failure stay
    // set.
    view = finder.findRequiredView(source, R.id.tv_scenery_name, "field 'tvSceneryName'");
    target.tvSceneryName = finder.castView(view, R.id.tv_scenery_name, "field 'tvSceneryName'");
    view = finder.findRequiredView(source, R.id.tv_scenery_level, "field 'tvSceneryLevel'");
    target.tvSceneryLevel = finder.castView(view, R.id.tv_scenery_level, "field 'tvSceneryLevel'");
    view = finder.findRequiredView(source, R.id.tv_scenery_address, "field 'tvSceneryAddress'");
    target.tvSceneryAddress = finder.castView(view, R.id.tv_scenery_address, "field 'tvSceneryAddress'");
    view = finder.findRequiredView(source, R.id.tv_scenery_open_time, "field 'tvSceneryOpenTime'");
    target.tvSceneryOpenTime = finder.castView(view, R.id.tv_scenery_open_time, "field 'tvSceneryOpenTime'");
    view = finder.findRequiredView(source, R.id.rl_open_time, "field 'rlOpenTime'");
    target.rlOpenTime = finder.castView(view, R.id.rl_open_time, "field 'rlOpenTime'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNUm'");
    target.tvOrderNUm = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNUm'");
    view = finder.findRequiredView(source, R.id.ll_scenery_name, "field 'llSceneryName'");
    target.llSceneryName = finder.castView(view, R.id.ll_scenery_name, "field 'llSceneryName'");
    view = finder.findRequiredView(source, R.id.under_address_line, "field 'underAddressLine'");
    // underAddressLine takes a plain View, so it is assigned directly without a castView step.
    target.underAddressLine = view;
    view = finder.findRequiredView(source, R.id.ll_scenery_address, "field 'llSceneryAddress'");
    target.llSceneryAddress = finder.castView(view, R.id.ll_scenery_address, "field 'llSceneryAddress'");
  }

  @Override
  public void unbind(T target) {
    target.tvSceneryName = null;
    target.tvSceneryLevel = null;
    target.tvSceneryAddress = null;
    target.tvSceneryOpenTime = null;
    target.rlOpenTime = null;
    target.tvOrderNUm = null;
    target.llSceneryName = null;
    target.underAddressLine = null;
    target.llSceneryAddress = null;
  }
}
