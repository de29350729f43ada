/*
 * Binds the two ImageView fields of AddThumbnailAdapter.CommentImgViewHolder to views found by id
 * in a source, and clears them again on unbind.
 */
package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.velralio.android.tickets.R;

/**
 * ViewBinder
 */
public class AddThumbnailAdapter$CommentImgViewHolder$$ViewBinder<T extends AddThumbnailAdapter.CommentImgViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup goes through ButterKnife's Finder as a required view, so an absent id fails with
     * the quoted field name. castView then casts the found view to ImageView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target,
            Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_ticket_item_image,
                "field 'ivTicketItemImage'");
        target.ivTicketItemImage = (ImageView) finder.castView(view,
                R.id.iv_ticket_item_image, "field 'ivTicketItemImage'");

        view = (View) finder.findRequiredView(source, R.id.iv_ticket_item_delete,
                "field 'ivTicketItemDelete'");
        target.ivTicketItemDelete = (ImageView) finder.castView(view,
                R.id.iv_ticket_item_delete, "field 'ivTicketItemDelete'");
    }

    /**
     * Nulls both fields so the holder no longer references the views.
     */
    @Override public void unbind(T target) {
        target.ivTicketItemImage = null;
        target.ivTicketItemDelete = null;
    }
}
