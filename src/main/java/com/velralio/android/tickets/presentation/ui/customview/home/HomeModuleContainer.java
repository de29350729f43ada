/*
 * Lays out two or three home-page subject tiles from a list and routes taps on them. The
 * constructor picks a two- or three-tile layout by list size and records a show event per tile.
 * initView then finds the tiles, sets this container as their click listener and fills each from
 * the subject at the same index. onClick maps the tapped tile's id back to that index, updates the
 * application's clicked-module flag, passes the title and jump URL to the shared ad-click handler,
 * and records a click event.
 */
package com.velralio.android.tickets.presentation.ui.customview.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.TicketsApplication;
import com.velralio.android.tickets.domain.model.response.HomePageResponseData;
import com.velralio.android.tickets.presentation.ui.activity.TicketHomeActivity;
import com.velralio.countly.bean.InfoEvent;

import java.util.List;

public class HomeModuleContainer extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private View module1, module2, module3;

    private List<HomePageResponseData.Subject> mData;

    public HomeModuleContainer(Context context, List<HomePageResponseData.Subject> data) {
        this(context, null, data);
    }


    public HomeModuleContainer(Context context, AttributeSet attrs, List<HomePageResponseData.Subject> data) {
        super(context, attrs);
        mData = data;
        // More than two subjects selects the three-tile layout, so a list of five shows only the
        // first three; exactly two selects the two-tile layout.
        if (data.size() > 2) {
            LayoutInflater.from(context).inflate(R.layout.home_module_container_3, this);
            mvtModuleInfo("activityShow1", 0);
            mvtModuleInfo("activityShow2", 1);
            mvtModuleInfo("activityShow3", 2);
        } else {
            LayoutInflater.from(context).inflate(R.layout.home_module_container_2, this);
            mvtModuleInfo("activityShow1", 0);
            mvtModuleInfo("activityShow2", 1);
        }
        // onClick later casts this context to TicketHomeActivity, so the container must be created
        // with that activity.
        mContext = context;
        initView();
    }

    private void initView() {
        module1 = findViewById(R.id.module_1);
        module2 = findViewById(R.id.module_2);
        // module_3 exists only in the three-tile layout; in the two-tile layout this stays null
        // and the guard below skips it.
        module3 = findViewById(R.id.module_3);
        module1.setOnClickListener(this);
        module2.setOnClickListener(this);
        // Either tile type may sit at a position, so the concrete class decides which setData is
        // called.
        if (module1 instanceof HomeModuleBig) {
            ((HomeModuleBig) module1).setData(mData.get(0));
        } else {
            ((HomeModuleSmall) module1).setData(mData.get(0));
        }
        if (module2 instanceof HomeModuleBig) {
            ((HomeModuleBig) module2).setData(mData.get(1));
        } else {
            ((HomeModuleSmall) module2).setData(mData.get(1));
        }
        if (module3 != null) {
            module3.setOnClickListener(this);
            if (module3 instanceof HomeModuleBig) {
                ((HomeModuleBig) module3).setData(mData.get(2));
            } else {
                ((HomeModuleSmall) module3).setData(mData.get(2));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int index = -1;
        switch (v.getId()) {
            case R.id.module_1:
                index = 0;
                break;
            case R.id.module_2:
                index = 1;
                break;
            case R.id.module_3:
                index = 2;
                break;
            default:
                break;
        }
        if (index != -1) {
            HomePageResponseData.Subject subject = mData.get(index);
            // Only these two titles set the flag, to 0 and 1; any other title leaves its previous
            // value.
            if (subject.mainTitle.equals("天天特价")) {
                TicketsApplication.wichclickinModule = 0;
            } else if (subject.mainTitle.equals("我的附近")) {
                TicketsApplication.wichclickinModule = 1;
            }
            TicketsUtils.handleAdvClick((TicketHomeActivity) mContext, subject.mainTitle, subject.jumpUrl);
            mvtModuleInfo("activityclick", index);
        }
    }

    private void mvtModuleInfo(String tri, int index) {
        // Indexes outside the list are skipped, e.g. index 2 with a two-item list records nothing.
        if (index > -1 && index < mData.size()) {
            String title = mData.get(index).mainTitle;
            InfoEvent event = new InfoEvent();
            event.put("orst", title);
            TicketMVTTools.recordInfoEvent("spotHomePage", tri, event);
        }
    }

}
