/*
 * Binds a topic row's ViewPager and IndexDotsView page indicator into an
 * OrderFillInExpandListAdapter.TopicViewHolder, and nulls both fields on unbind.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.IndexDotsView;

public class OrderFillInExpandListAdapter$TopicViewHolder$$ViewBinder<T extends OrderFillInExpandListAdapter.TopicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Both views are required. The dots view is cast to the app's IndexDotsView, so the layout
    // must use that class at this id.
    View view = (View)finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = ((ViewPager)finder.castView(view, R.id.viewpager, "field 'viewpager'"));
    view = (View)finder.findRequiredView(source, R.id.dot_position, "field 'dotPosition'");
    target.dotPosition = ((IndexDotsView)finder.castView(view, R.id.dot_position, "field 'dotPosition'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.viewpager = null;
    target.dotPosition = null;
  }
}
