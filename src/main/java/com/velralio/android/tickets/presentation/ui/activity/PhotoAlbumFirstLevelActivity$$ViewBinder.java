/*
 * Connects a PhotoAlbumFirstLevelActivity to its layout with ButterKnife. bind finds five views by
 * id: the header back, title and close views, the header container and the album grid. It casts
 * each one to its field's type and stores it on the activity. The back view also gets a debounced
 * listener that calls onClick. unbind sets all five fields to null, so the activity no longer
 * holds the views.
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

public class PhotoAlbumFirstLevelActivity$$ViewBinder<T extends PhotoAlbumFirstLevelActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The back view is both a field and a click target, so a single lookup feeds both the cast
        // and the listener.
        view = finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack' and method 'onClick'");
        // castView throws with the given description if the found view does not match the field's
        // type, for example an ImageView field bound to a TextView.
        target.commonHeadBack = finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'");
        target.commonHeadTitle = finder.castView(view, R.id.common_head_title, "field 'commonHeadTitle'");
        view = finder.findRequiredView(source, R.id.common_head_close, "field 'commonHeadClose'");
        target.commonHeadClose = finder.castView(view, R.id.common_head_close, "field 'commonHeadClose'");
        view = finder.findRequiredView(source, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
        target.ticketsCommonHeadLl = finder.castView(view, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
        // The grid is stored here; the activity also looks it up again with findViewById into a
        // separate gridView field.
        view = finder.findRequiredView(source, R.id.photo_album_grid_view, "field 'photoAlbumGridView'");
        target.photoAlbumGridView = finder.castView(view, R.id.photo_album_grid_view, "field 'photoAlbumGridView'");
    }

    @Override
    public void unbind(T target) {
        target.commonHeadBack = null;
        target.commonHeadTitle = null;
        target.commonHeadClose = null;
        target.ticketsCommonHeadLl = null;
        target.photoAlbumGridView = null;
    }
}
