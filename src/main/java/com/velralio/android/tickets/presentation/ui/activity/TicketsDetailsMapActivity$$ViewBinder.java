/*
 * Binds the map activity's views and click handling. bind looks up each view id in source through
 * the ButterKnife finder, casts it to the target field's type and stores it on target, and unbind
 * clears all sixteen of those fields again. Seven of the views share one route into
 * target.onClick(v), so that method must tell them apart by the view it receives: the header back
 * icon, the edit layout, the header row, the navigation, my-location and ticket-location panels,
 * and the list icon. Every lookup is required, so bind only succeeds once the activity's layout
 * holds all these ids.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.velralio.android.tickets.R;

/**
 * T is bounded by TicketsDetailsMapActivity so the binder can assign that activity's view fields
 * and call its onClick directly.
 */
public class TicketsDetailsMapActivity$$ViewBinder<T extends TicketsDetailsMapActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an IllegalStateException naming the field when the id is absent,
        // and castView throws likewise when the view is not a MapView; the quoted description only
        // feeds those messages.
        target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
        // The view is kept in a local because it is used twice: once cast into the field and once
        // to attach the click listener.
        View view = (View) finder.findRequiredView(source, R.id.common_head_back, "field 'commonHeadBack' and method 'onClick'");
        target.commonHeadBack = (ImageView) finder.castView(view, R.id.common_head_back, "field 'commonHeadBack'");
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still being handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is declared final in bind's signature so this anonymous listener can
                // capture it; the clicked view is passed on so onClick can tell which control
                // fired.
                target.onClick(v);
            }
        });
        target.commonHeadTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.common_head_title, "field 'commonHeadTitle'"), R.id.common_head_title, "field 'commonHeadTitle'");
        target.ticketsSearchInputKeyword = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.tickets_search_input_keyword, "field 'ticketsSearchInputKeyword'"), R.id.tickets_search_input_keyword, "field 'ticketsSearchInputKeyword'");
        target.ticketsSearchInputKeywordClearIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tickets_search_input_keyword_clear_iv, "field 'ticketsSearchInputKeywordClearIv'"), R.id.tickets_search_input_keyword_clear_iv, "field 'ticketsSearchInputKeywordClearIv'");
        target.returnToLastPage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.return_to_last_page, "field 'returnToLastPage'"), R.id.return_to_last_page, "field 'returnToLastPage'");
        // Like the back icon, this layout both fills a field and forwards its clicks to the same
        // onClick.
        View view2 = (View) finder.findRequiredView(source, R.id.common_edit_layout, "field 'commonEditLayout' and method 'onClick'");
        target.commonEditLayout = (LinearLayout) finder.castView(view2, R.id.common_edit_layout, "field 'commonEditLayout'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl' and method 'onClick'");
        // Cast only to ViewGroup, so any container type used for this id in the layout passes the
        // cast.
        target.ticketsCommonHeadLl = (ViewGroup) finder.castView(view3, R.id.tickets_common_head_ll, "field 'ticketsCommonHeadLl'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the image is bound here; click handling is attached to the separate navigation
        // panel view looked up next.
        target.ticketsDetailMapNavigationImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tickets_detail_map_navigation_img, "field 'ticketsDetailMapNavigationImg'"), R.id.tickets_detail_map_navigation_img, "field 'ticketsDetailMapNavigationImg'");
        View view4 = (View) finder.findRequiredView(source, R.id.tickets_detail_map_navigation, "field 'ticketsDetailMapNavigation' and method 'onClick'");
        target.ticketsDetailMapNavigation = (RelativeLayout) finder.castView(view4, R.id.tickets_detail_map_navigation, "field 'ticketsDetailMapNavigation'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ticketsDetailMapMylocationnImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tickets_detail_map_mylocationn_img, "field 'ticketsDetailMapMylocationnImg'"), R.id.tickets_detail_map_mylocationn_img, "field 'ticketsDetailMapMylocationnImg'");
        View view5 = (View) finder.findRequiredView(source, R.id.tickets_detail_map_mylocationn, "field 'ticketsDetailMapMylocationn' and method 'onClick'");
        target.ticketsDetailMapMylocationn = (RelativeLayout) finder.castView(view5, R.id.tickets_detail_map_mylocationn, "field 'ticketsDetailMapMylocationn'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ticketsDetailMapTicketlocationnImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tickets_detail_map_ticket_locationn_img, "field 'ticketsDetailMapTicketlocationnImg'"), R.id.tickets_detail_map_ticket_locationn_img, "field 'ticketsDetailMapTicketlocationnImg'");
        View view6 = (View) finder.findRequiredView(source, R.id.tickets_detail_map_tickets_locationn, "field 'ticketsDetailMapTicketlocationn' and method 'onClick'");
        target.ticketsDetailMapTicketlocationn = (RelativeLayout) finder.castView(view6, R.id.tickets_detail_map_tickets_locationn, "field 'ticketsDetailMapTicketlocationn'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The list icon is both a field and a click source for the shared onClick.
        View view7 = (View) finder.findRequiredView(source, R.id.tickets_detail_map_list, "field 'ticketsDetailMapList' and method 'onClick'");
        target.ticketsDetailMapList = (ImageView) finder.castView(view7, R.id.tickets_detail_map_list, "field 'ticketsDetailMapList'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last lookup, bound as a field only with no listener.
        target.ticketsDetailMapPage = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.tickets_detail_map_page, "field 'ticketsDetailMapPage'"), R.id.tickets_detail_map_page, "field 'ticketsDetailMapPage'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the activity's references to the views; the listeners
        // attached in bind stay on the views and keep referencing target.
        target.mapView = null;
        target.commonHeadBack = null;
        target.commonHeadTitle = null;
        target.ticketsSearchInputKeyword = null;
        target.ticketsSearchInputKeywordClearIv = null;
        target.returnToLastPage = null;
        target.commonEditLayout = null;
        target.ticketsCommonHeadLl = null;
        target.ticketsDetailMapNavigationImg = null;
        target.ticketsDetailMapNavigation = null;
        target.ticketsDetailMapMylocationnImg = null;
        target.ticketsDetailMapMylocationn = null;
        target.ticketsDetailMapTicketlocationnImg = null;
        target.ticketsDetailMapTicketlocationn = null;
        target.ticketsDetailMapList = null;
        target.ticketsDetailMapPage = null;
    }
}
