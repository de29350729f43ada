/*
 * Connects ProductDetailsActivity's fields to views in an inflated layout and wires click handlers
 * to its methods through ButterKnife. bind looks up each id in source with the Finder, casts the
 * view to the field's type and stores it on the target. Ids that also carry an action get a
 * DebouncingOnClickListener that calls back into the activity. unbind clears the same fields so
 * the activity stops holding the views. bind must run once the layout exists, because every lookup
 * is required.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.banner.Banner;

public class ProductDetailsActivity$$ViewBinder<T extends ProductDetailsActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is required, so a layout that lacks one of these ids, or holds a view of another
     * type there, makes bind fail with the quoted description rather than leaving a field null.
     * Fields are filled in this fixed order, so a failure partway leaves the later fields unset.
     */
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.elvProductDetailsListView = (ExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_product_details, "field 'elvProductDetailsListView'"), R.id.lv_product_details, "field 'elvProductDetailsListView'");
        target.rlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_detail_title, "field 'rlTitle'"), R.id.rl_detail_title, "field 'rlTitle'");
        // For ids that need both a field and a handler, the view is fetched once into the shared
        // local. The same object is cast for the field and given the listener, and the local is
        // then reassigned for the next such id.
        View view = (View) finder.findRequiredView(source, R.id.back, "field 'ivBack' and method 'back'");
        target.ivBack = (ImageView) finder.castView(view, R.id.back, "field 'ivBack'");
        // The anonymous listener reads the final target parameter, so each click reaches the
        // activity instance passed to this bind call. The debouncing base class routes clicks
        // through doClick and drops rapid repeats.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.back();
            }
        });
        target.rlHeader = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'"), R.id.rl_header, "field 'rlHeader'");
        view = (View) finder.findRequiredView(source, R.id.banner_cover, "field 'mBannerCover' and method 'browseScenicImages'");
        // mBannerCover is a Banner, so the whole banner acts as one click target for
        // browseScenicImages.
        target.mBannerCover = (Banner) finder.castView(view, R.id.banner_cover, "field 'mBannerCover'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.browseScenicImages();
            }
        });
        target.tvScenicName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_scenic_name, "field 'tvScenicName'"), R.id.tv_scenic_name, "field 'tvScenicName'");
        target.tvImageCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_image_count, "field 'tvImageCount'"), R.id.tv_image_count, "field 'tvImageCount'");
        target.rbScore = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.rb_score, "field 'rbScore'"), R.id.rb_score, "field 'rbScore'");
        target.tvScore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'"), R.id.tv_score, "field 'tvScore'");
        target.tvCommentCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'"), R.id.tv_comment_count, "field 'tvCommentCount'");
        target.tvNoComment = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_comment, "field 'tvNoComment'"), R.id.tv_no_comment, "field 'tvNoComment'");
        view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'seeScenicAddressOnMap'");
        target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.seeScenicAddressOnMap();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_tab1, "field 'tvTab1' and method 'onTab1Clicked'");
        target.tvTab1 = (TextView) finder.castView(view, R.id.tv_tab1, "field 'tvTab1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onTab1Clicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_tab2, "field 'tvTab2' and method 'onTab2Clicked'");
        target.tvTab2 = (TextView) finder.castView(view, R.id.tv_tab2, "field 'tvTab2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onTab2Clicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_tab3, "field 'tvTab3' and method 'onTab3Clicked'");
        target.tvTab3 = (TextView) finder.castView(view, R.id.tv_tab3, "field 'tvTab3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onTab3Clicked();
            }
        });
        target.rvTicketTags = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_ticket_tags, "field 'rvTicketTags'"), R.id.rv_ticket_tags, "field 'rvTicketTags'");
        target.ivCursor = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cursor, "field 'ivCursor'"), R.id.cursor, "field 'ivCursor'");
        target.llTicketTags = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_tags, "field 'llTicketTags'"), R.id.ll_tags, "field 'llTicketTags'");
        view = (View) finder.findRequiredView(source, R.id.details_share_ll, "field 'detailsShareLl' and method 'onShareImgClick'");
        // detailsShareLl is declared as a plain View, so no castView type check is made for this
        // id.
        target.detailsShareLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onShareImgClick();
            }
        });
        target.imgDetailsShare = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_details_share, "field 'imgDetailsShare'"), R.id.img_details_share, "field 'imgDetailsShare'");
        // view_title_bg is also kept as a plain View and gets no listener.
        view = (View) finder.findRequiredView(source, R.id.view_title_bg, "field 'vTitleBg'");
        target.vTitleBg = view;
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_details_title, "field 'tvTitle'"), R.id.tv_details_title, "field 'tvTitle'");
        ((View) finder.findRequiredView(source, R.id.rl_details_header_line1, "method 'seeComments'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // rl_details_header_line1 is looked up only to attach this handler and is never
                // stored on the activity; tv_scenic_features below is handled the same way.
                target.seeComments();
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_scenic_features, "method 'seeScenicFeatures'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.seeScenicFeatures();
            }
        });
    }

    /**
     * Nulls the fields set in bind, in the same order. The click listeners set in bind stay
     * attached to their views, and the two handler-only views have no field to clear.
     */
    public void unbind(T target) {
        target.elvProductDetailsListView = null;
        target.rlTitle = null;
        target.ivBack = null;
        target.rlHeader = null;
        target.mBannerCover = null;
        target.tvScenicName = null;
        target.tvImageCount = null;
        target.rbScore = null;
        target.tvScore = null;
        target.tvCommentCount = null;
        target.tvNoComment = null;
        target.tvAddress = null;
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.tvTab3 = null;
        target.rvTicketTags = null;
        target.ivCursor = null;
        target.llTicketTags = null;
        target.detailsShareLl = null;
        target.imgDetailsShare = null;
        target.vTitleBg = null;
        target.tvTitle = null;
    }
}
