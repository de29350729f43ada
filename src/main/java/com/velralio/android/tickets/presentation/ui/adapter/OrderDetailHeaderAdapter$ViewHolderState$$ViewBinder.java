/*
 * Binds the state section of the order detail header: status, payment label and amount, tip,
 * refund log, comment text, and four buttons with their container. Each is found by id under
 * source and cast to its field's type. unbind sets all eleven fields back to null, so the fields
 * are usable only between the two calls.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class OrderDetailHeaderAdapter$ViewHolderState$$ViewBinder<T extends OrderDetailHeaderAdapter.ViewHolderState> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused, and each view is cast and stored before the next lookup overwrites it.
    View view;
    // A missing id makes findRequiredView fail with the quoted field name in its message. Binding
    // stops there, leaving earlier fields set and later ones untouched.
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_pay_label, "field 'tvPayLabel'");
    target.tvPayLabel = finder.castView(view, R.id.tv_pay_label, "field 'tvPayLabel'");
    view = finder.findRequiredView(source, R.id.tv_pay_amount, "field 'tvPayAmount'");
    target.tvPayAmount = finder.castView(view, R.id.tv_pay_amount, "field 'tvPayAmount'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_refund_log, "field 'tvRefundLog'");
    target.tvRefundLog = finder.castView(view, R.id.tv_refund_log, "field 'tvRefundLog'");
    // button_1 to button_4 go into buttonOne to buttonFour, each from its own id, so swapping
    // these ids in the layout swaps which field holds which button.
    view = finder.findRequiredView(source, R.id.button_1, "field 'buttonOne'");
    target.buttonOne = finder.castView(view, R.id.button_1, "field 'buttonOne'");
    view = finder.findRequiredView(source, R.id.button_2, "field 'buttonTwo'");
    target.buttonTwo = finder.castView(view, R.id.button_2, "field 'buttonTwo'");
    view = finder.findRequiredView(source, R.id.button_3, "field 'buttonThree'");
    target.buttonThree = finder.castView(view, R.id.button_3, "field 'buttonThree'");
    view = finder.findRequiredView(source, R.id.button_4, "field 'buttonFour'");
    target.buttonFour = finder.castView(view, R.id.button_4, "field 'buttonFour'");
    view = finder.findRequiredView(source, R.id.ll_buttons, "field 'llButtons'");
    target.llButtons = finder.castView(view, R.id.ll_buttons, "field 'llButtons'");
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
    target.commentTv = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
  }

  @Override
  public void unbind(T target) {
    target.tvState = null;
    target.tvPayLabel = null;
    target.tvPayAmount = null;
    target.tvTip = null;
    target.tvRefundLog = null;
    target.buttonOne = null;
    target.buttonTwo = null;
    target.buttonThree = null;
    target.buttonFour = null;
    target.llButtons = null;
    target.commentTv = null;
  }
}
