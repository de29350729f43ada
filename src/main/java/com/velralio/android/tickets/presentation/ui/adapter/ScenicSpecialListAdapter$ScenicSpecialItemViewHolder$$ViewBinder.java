/*
 * Fills a ScenicSpecialItemViewHolder with the star image, the summary text and the container
 * LinearLayout of a special row, and clears them again. bind finds each required id through the
 * finder and casts it to the field's type. unbind nulls the same three fields.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class ScenicSpecialListAdapter$ScenicSpecialItemViewHolder$$ViewBinder<T extends ScenicSpecialListAdapter.ScenicSpecialItemViewHolder>
    implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // All three ids are looked up as required, so the special row layout must contain each of
    // them.
    View view = (View)finder.findRequiredView(source, R.id.special_img, "field 'specialImg'");
    target.specialImg = ((ImageView)finder.castView(view, R.id.special_img, "field 'specialImg'"));
    view = (View)finder.findRequiredView(source, R.id.specil_child_item_summary, "field 'specilChildItemSummary'");
    target.specilChildItemSummary = ((TextView)finder.castView(view, R.id.specil_child_item_summary, "field 'specilChildItemSummary'"));
    view = (View)finder.findRequiredView(source, R.id.scenic_special_ll, "field 'scenicSpecialLl'");
    target.scenicSpecialLl = ((LinearLayout)finder.castView(view, R.id.scenic_special_ll, "field 'scenicSpecialLl'"));
  }

  @Override
  public void unbind(T target)
  {
    // Resets the three fields that bind set.
    target.specialImg = null;
    target.specilChildItemSummary = null;
    target.scenicSpecialLl = null;
  }
}
