package com.velralio.android.tickets.presentation.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.velralio.android.tickets.R;

/**
 * Holder of a booking-rule row of DetailsAdapter (view_details_cell_booking_rules): the rule's
 * title and its text.
 */
class ViewHolderPurchaseNotice {
    TextView tvTitle;
    TextView tvContent;

    public ViewHolderPurchaseNotice(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
    }
}
