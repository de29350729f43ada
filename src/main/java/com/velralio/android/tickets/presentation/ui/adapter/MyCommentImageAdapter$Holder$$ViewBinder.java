/*
 * Wires a comment-image row holder to its layout: bind looks up the image and text views by id,
 * failing if either is missing, and casts each into its field, while unbind clears both fields.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

public class MyCommentImageAdapter$Holder$$ViewBinder<T extends MyCommentImageAdapter.Holder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_img, "field 'img'");
        target.img = finder.castView(view, R.id.iv_img, "field 'img'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'text'");
        target.text = finder.castView(view, R.id.tv_text, "field 'text'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the holder drop its view references after unbinding.
        target.img = null;
        target.text = null;
    }
}
