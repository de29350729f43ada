/*
 * Connects a PhotoAlbumSecondLevelActivity to its layout with ButterKnife. bind finds five views
 * by id: the header back view, title, finish text, header container and photo grid. It casts each
 * one to its field's type and stores it on the activity. The back and finish views both get
 * debounced listeners that call the same onClick with the clicked view, and onClick tells them
 * apart by id. unbind sets all five fields to null.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;

public class PhotoAlbumSecondLevelActivity$$ViewBinder<T extends PhotoAlbumSecondLevelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack' and method 'onClick'");
        target.commonHeadBack = finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // The clicked view is passed through because onClick switches on its id; if null
                // were passed, onClick would return at once.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'");
        target.commonHeadTitle = finder.castView(view, R.id.common_head_title, "field 'commonHeadTitle'");
        // The finish text is a second click target on the same handler as the back view, so one
        // lookup serves both the field and the listener.
        view = finder.findRequiredView(source, R.id.common_head_finish, "field 'commonHeadFinsh' and method 'onClick'");
        target.commonHeadFinsh = finder.castView(view, R.id.common_head_finish, "field 'commonHeadFinsh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
        target.ticketsCommonHeadLl = finder.castView(view, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
        // The grid is stored only here; the activity uses this field directly and does not look
        // the grid up again.
        view = finder.findRequiredView(source, R.id.ticket_comment_photo_list_grid_view, "field 'ticketCommentPhotoListGridView'");
        target.ticketCommentPhotoListGridView = finder.castView(view, R.id.ticket_comment_photo_list_grid_view, "field 'ticketCommentPhotoListGridView'");
    }

    @Override
    public void unbind(T target) {
        target.commonHeadBack = null;
        target.commonHeadTitle = null;
        target.commonHeadFinsh = null;
        target.ticketsCommonHeadLl = null;
        target.ticketCommentPhotoListGridView = null;
    }
}
