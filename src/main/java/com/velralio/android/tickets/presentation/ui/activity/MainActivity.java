/*
 * Main screen with a pull-to-refresh area, a result label and a test menu that opens other
 * screens. onCreate binds the views, sets up the refresh header and shows the city saved in
 * preferences. Pulling down asks the presenter for special houses, and showSpecialHouses ends the
 * refresh and prints the raw response. The city label opens a list dialog that starts the chosen
 * activity or popup. Choosing city selection starts it for a result, and onActivityResult reads
 * the saved city again when request 100 returns OK.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.City;
import com.velralio.android.tickets.presentation.presenters.MainPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.MainPresenterImp;
import com.velralio.android.tickets.presentation.ui.popwindow.TicketPopWindowUtils;
import com.velralio.android.tickets.data.storage.file.SPManager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

public class MainActivity extends BaseActivity<MainPresenter.View, MainPresenterImp> implements MainPresenter.View {

    /**
     * Fields are package-private so the generated binder in this package can assign them; they
     * stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.hello)
    TextView helloView;

    @Bind(R.id.ptr_home)
    PtrFrameLayout ptrFrameLayout;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.result)
    TextView result;
    @Bind(R.id.tv_current_city)
    TextView tvCurrentCity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        final StoreHouseHeader header = new StoreHouseHeader(this);
        // The header gets 40 px of padding above and below its drawing.
        header.setPadding(0, 40, 0, 40);

        // The header draws this text as its pull and refresh animation.
        header.initWithString("Ultra PTR");

        // The header takes 1000 ms to close after refreshComplete is called.
        ptrFrameLayout.setDurationToClose(1000);
        ptrFrameLayout.setHeaderView(header);
        // Adding the header as a UI handler lets it follow pull progress and refresh state;
        // setHeaderView alone only places it.
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Uses the library's default rule, so a pull starts a refresh only when the
                // content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Passes the fixed id "20202" as the city id; the header keeps spinning until
                // showSpecialHouses calls refreshComplete.
                mPresenter.getSpecialHouses("20202");
            }
        });

        // Reads the saved city JSON from the same preferences file and key that onActivityResult
        // reads.
        String selectedCity = SPManager.getInstance().getStringFromPreferences(this, "ticket_sp_data", "currentSelectedCity");
        try {
            City currentCity = JSON.parseObject(selectedCity, City.class);
            // no city has been selected yet
            if (currentCity != null)
            tvCurrentCity.setText("用户当前选择城市：" + currentCity.getcityName());
        } catch (JSONException e) {
            // A malformed saved value is only logged, and the label keeps its layout text.
            e.printStackTrace();
        }

    }

    @Override
    protected MainPresenterImp createPresenter() {
        // The id given here is kept by the presenter, but the refresh passes its own id to
        // getSpecialHouses.
        return new MainPresenterImp(MainThreadImp.getInstance(), "20202");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick(R.id.hello)
    public void toast() {
        // Opens the product list; the binder connects this to clicks on the hello view.
        startActivity(new Intent(this,ProductListActivity.class));
    }

    @Override
    public void showSpecialHouses(String response) {
        // Ends the refresh animation first, then shows the raw response text unparsed.
        ptrFrameLayout.refreshComplete();
        result.setText(response);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100, which the dialog uses for city selection, together with RESULT_OK
        // reads the city again; a cancel leaves the label unchanged.
        if (Activity.RESULT_OK == resultCode && 100 == requestCode) {
            String selectedCity = SPManager.getInstance().getStringFromPreferences(this, "ticket_sp_data", "currentSelectedCity");
            // Here the label shows only the city name, without the prefix that onCreate adds.
            City city = JSON.parseObject(selectedCity, City.class);
            if(city!=null)
            tvCurrentCity.setText("" + city.getcityName());
        }
    }

    @OnClick(R.id.city)
    public void onClick() {
        // Each label's position is the which value in the switch below, so reordering or inserting
        // a label means renumbering the cases.
        final String[] items = {"首页", "列表页", "详情页", "城市选择", "搜索页", "详情图片页", "详情地图页",
                "购买须知", "详情评论页", "景点特色", "购票须知", "日历页面", "订单填写页", "其他门票选择",
                "常旅", "订单列表", "支付成功", "退款日志", "退改规则", "申请退款页"};
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(MainActivity.this);
        listDialog.setTitle("页面跳转测试");

        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cases that return do their own navigation. A case that breaks while intent is
                // still null ends in the placeholder toast.
                Intent intent = null;
                switch (which) {
                    case 0:
                        intent = new Intent(MainActivity.this, TicketHomeActivity.class);
                        break;
                    case 1:
                        intent = new Intent(MainActivity.this, ProductListActivity.class);
                        break;
                    case 2:
                        intent = new Intent(MainActivity.this, ProductDetailsActivity.class);
                        break;
                    case 3:
                        intent = new Intent(MainActivity.this, CitySelectedActivity.class);
                        // Started for a result with code 100 so that onActivityResult can update
                        // the city label; the return skips the plain startActivity below.
                        startActivityForResult(intent, 100);
                        return;
                    case 4:
                        intent = new Intent(MainActivity.this, TicketsSearchActivity.class);
                        break;
                    case 5:
                        intent = new Intent(MainActivity.this, TicketsDetailsPhotoActivity.class);
                        break;
                    case 6:
                        intent = new Intent(MainActivity.this, TicketsDetailsMapActivity.class);
                        break;
                    case 7:
                        intent = new Intent(MainActivity.this, TicketsOnBuyNoticeActivity.class);
                        break;
                    case 8:
                        intent = new Intent(MainActivity.this, TicketsCommentListActivity.class);
                        break;
                    case 9:
                        intent = new Intent(MainActivity.this, ScenicSpecialActivity.class);
                        break;
                    case 10:
                        // Popups are shown directly, here with null arguments, so no intent is
                        // built.
                        TicketPopWindowUtils.popTicketOnBuyWindow(null, null);
                        return;
                    case 11:
                        intent = new Intent(MainActivity.this, TicketDatePickerActivity.class);
                        break;
                    case 12:
                        intent = new Intent(MainActivity.this, TicketOrderFillInActivity.class);
                        break;
                    case 13:
                        // Choosing item 13 calls this helper and then breaks with intent still
                        // null, so the placeholder toast below also appears.
                        AddOtherTicketActivity.seeOtherTicket(MainActivity.this, "", null);
                        break;
                    case 14:
                        intent = new Intent(MainActivity.this, CommonPassengerActivity.class);
                        break;
                    case 15:
                        intent = new Intent(MainActivity.this, OrderListActivity.class);
                        break;
                    case 16:
                        // A static helper handles this screen, and the return skips the fallback.
                        OrderPaySuccessActivity.paySuccess(MainActivity.this, null, null, null, null);
                        return;
                    case 17:
                        TicketPopWindowUtils.popRefundLogWindow(MainActivity.this, null);
                        return;
                    case 18:
                        TicketPopWindowUtils.popRefundRulePopWindow(MainActivity.this, null);
                        return;
                    case 19:
                        intent = new Intent(MainActivity.this, RefundApplyActivity.class);
                        break;
                    default:
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "TODO 页面： " + items[which], Toast.LENGTH_SHORT).show();
                }
            }
        });
        listDialog.show();
    }

}
