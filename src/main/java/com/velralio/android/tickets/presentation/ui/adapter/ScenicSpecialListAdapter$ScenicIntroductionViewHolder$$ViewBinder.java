/*
 * Connects a ScenicIntroductionViewHolder to the views of an inflated introduction row, and
 * disconnects it again. bind looks up each required id through the finder. It casts the view to
 * ImageView, TextView or LinearLayout when the field has that type. The three divider fields are
 * plain View, so they are stored uncast. The quoted field name travels with each lookup so that a
 * failure can say which field it was for. unbind nulls the same six fields so the holder stops
 * holding the row's views.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class ScenicSpecialListAdapter$ScenicIntroductionViewHolder$$ViewBinder<T extends ScenicSpecialListAdapter.ScenicIntroductionViewHolder>
    implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView is used for every id, so each of these ids must exist in the introduction
    // row layout.
    View view = (View)finder.findRequiredView(source, R.id.introduction_img, "field 'introductionImg'");
    target.introductionImg = ((ImageView)finder.castView(view, R.id.introduction_img, "field 'introductionImg'"));
    view = (View)finder.findRequiredView(source, R.id.introduction_item_summary, "field 'introductionItemSummary'");
    target.introductionItemSummary = ((TextView)finder.castView(view, R.id.introduction_item_summary, "field 'introductionItemSummary'"));
    view = (View)finder.findRequiredView(source, R.id.txt_2_txt_divider, "field 'txt2TxtDivider'");
    // The divider fields are typed View, so no castView step is needed.
    target.txt2TxtDivider = view;
    view = (View)finder.findRequiredView(source, R.id.txt_2_img_divider, "field 'txt2ImgDivider'");
    target.txt2ImgDivider = view;
    view = (View)finder.findRequiredView(source, R.id.img_2_img_divider, "field 'img2ImgDivider'");
    target.img2ImgDivider = view;
    view = (View)finder.findRequiredView(source, R.id.scenic_special_ll, "field 'scenicSpecialLl'");
    target.scenicSpecialLl = ((LinearLayout)finder.castView(view, R.id.scenic_special_ll, "field 'scenicSpecialLl'"));
  }

  @Override
  public void unbind(T target)
  {
    // Clears exactly the six fields that bind assigned.
    target.introductionImg = null;
    target.introductionItemSummary = null;
    target.txt2TxtDivider = null;
    target.txt2ImgDivider = null;
    target.img2ImgDivider = null;
    target.scenicSpecialLl = null;
  }
}
