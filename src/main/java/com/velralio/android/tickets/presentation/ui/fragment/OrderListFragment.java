/*
 * Shows one tab of the user's ticket orders, filtered by a state code, as a swipeable list that
 * loads 20 orders per page through the presenter. Pull-to-refresh and load-more both send the
 * shared mOrderListReq and differ only in pageIndex; showOrderList then replaces or appends rows
 * based on the page index the server returns. A row's buttons depend on its status: paying runs
 * getPayToken, then showOnTokenGeted, the payment screen, onActivityResult, the pay-success screen
 * and finally a refresh. Deleting runs a confirm dialog, then the presenter, then
 * showDeleteCompleted. onViewCreated must build the request and adapter before onResume triggers
 * the first refresh.
 */
package com.velralio.android.tickets.presentation.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.PriceUtils;
import com.velralio.android.base.utils.TicketMVTTools;
import com.velralio.android.base.utils.TicketsUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.data.network.param.Page;
import com.velralio.android.tickets.data.network.requests.OrderListReq;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.CommentPublishResult;
import com.velralio.android.tickets.domain.model.OrderItem;
import com.velralio.android.tickets.domain.model.response.OrderListResponseData;
import com.velralio.android.tickets.domain.model.response.PayTokenResponseData;
import com.velralio.android.tickets.paymentimp.TicketPaymentCounterImp;
import com.velralio.android.tickets.presentation.presenters.OrderListPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.OrderListPresenterImp;
import com.velralio.android.tickets.presentation.ui.activity.OrderDetailActivity;
import com.velralio.android.tickets.presentation.ui.activity.OrderListActivity;
import com.velralio.android.tickets.presentation.ui.activity.OrderPaySuccessActivity;
import com.velralio.android.tickets.presentation.ui.activity.ProductDetailsActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketCommentPublishActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketHomeActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketsDetailsMapActivity;
import com.velralio.android.tickets.presentation.ui.activity.TicketsDetailsOverseasMapActivity;
import com.velralio.android.tickets.presentation.ui.adapter.SwipePowerAdapter;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.customview.CustomDialogBuilder;
import com.velralio.android.tickets.presentation.ui.customview.LoadMoreListView;
import com.velralio.android.tickets.presentation.ui.customview.swipemenulistview.SwipeMenu;
import com.velralio.android.tickets.presentation.ui.customview.swipemenulistview.SwipeMenuCreator;
import com.velralio.android.tickets.presentation.ui.customview.swipemenulistview.SwipeMenuItem;
import com.velralio.android.tickets.presentation.ui.customview.swipemenulistview.SwipeMenuListView;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.myelong.usermanager.User;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view callback target and as the list's scroll listener, which drives
 * the back-to-top button.
 */
public class OrderListFragment extends BaseFragment<OrderListPresenter.View, OrderListPresenterImp> implements OrderListPresenter.View, AbsListView.OnScrollListener {
	private static final String TAG = OrderListFragment.class.getSimpleName();

	private static final String BUNDLE_KEY_ORDER_STATE = "orderType";
	private static final String BUNDLE_KEY_COMMENT_FROM = "comment_from";// 点评来源

	/**
	 * The request codes tell apart the activities started for result, and onActivityResult
	 * switches on them.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1001;
	private static final int REQUEST_CODE_PAY_SUCCESS = 1002;
	private static final int REQUEST_CODE_ORDER_DETAIL = 1003;

	private static final int COMMENT_SUCCESS_PUBLISH = 1004;

	@Bind(R.id.header_line) View headerLine;
	@Bind(R.id.lv_order) SwipeMenuListView lvOrder;
	@Bind(R.id.ll_empty_view) View mEmptyView;
	@Bind(R.id.iv_back_to_top) ImageView ivBackToTop;
	@Bind(R.id.ptr_order_list) PtrFrameLayout ptrFrameLayout;

	private int orderType; // 进入页面后该页面的type值
	private int mCommentFrom; // 点评来源
	/**
	 * Server-reported total across all pages; isHaveMore compares it with the adapter count to
	 * decide whether paging continues.
	 */
	private int totalCount = 0;
	/**
	 * Indexed by status minus one in convert, so status 3 shows orderStatusDesc[2].
	 */
	private String[] orderStatusDesc;
	private String[] noOrderTips;
	/**
	 * Read once in onViewCreated and sent with every list request, including later refreshes.
	 */
	private boolean loginState;
	/**
	 * Toggled by the host activity's edit button; convert reads it to show or hide each row's
	 * delete icon.
	 */
	private boolean isEditMode = false;

	private OrderListReq mOrderListReq;
	private SwipePowerAdapter<OrderItem> mAdapter;
	/**
	 * 支付相关Model
	 */
	private PayTokenResponseData payTokenResponseData;
	/**
	 * Adapter position of the row whose pay button was tapped; onActivityResult reads it back to
	 * find the paid order.
	 */
	private int currentClickedPayIndex;
	/**
	 * Both dialogs are built on first use and reshown on later calls rather than rebuilt.
	 */
	private CustomDialogBuilder delOrderDialog;
	private CustomDialogBuilder canNotDelOrderDialog;
	// 删除对话框当前对应的列表位置
	private int delOrderPosition;

	public OrderListFragment() {
	}

	/**
	 * 创建我的订单页面
	 * @param orderState 订单列表状态
	 */
	public static OrderListFragment newInstance(int orderState) {
		// Without a comment source, onCreateView reads comment_from as 0, the Bundle default for a
		// missing int key.
		OrderListFragment fragment = new OrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_KEY_ORDER_STATE, orderState);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * 创建我的订单页面
	 * @param orderState 订单列表状态
	 * @param commentFrom 点评来源
	 */
	public static OrderListFragment newInstance(int orderState, int commentFrom) {
		OrderListFragment fragment = new OrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_KEY_COMMENT_FROM, commentFrom);
		bundle.putInt(BUNDLE_KEY_ORDER_STATE, orderState);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected OrderListPresenterImp createPresenter() {
		return new OrderListPresenterImp(MainThreadImp.getInstance(), getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments is dereferenced directly, so the fragment must be created through one of
		// the newInstance factories.
		orderType = getArguments().getInt(BUNDLE_KEY_ORDER_STATE);
		mCommentFrom = getArguments().getInt(BUNDLE_KEY_COMMENT_FROM);
		orderStatusDesc = getActivity().getResources().getStringArray(R.array.order_status_desc);
		noOrderTips = getActivity().getResources().getStringArray(R.array.order_list_no_order);
		View root = inflater.inflate(R.layout.frag_order_list, container, false);
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		// EventBus throws if a subscriber registers twice, and the view can be recreated while
		// this instance survives, so registration is guarded.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Order matters: initRequestParam reads orderType set in onCreateView, and the refresh in
		// onResume needs the request and the adapter in place.
		initPtrFrame();
		initListView();
		initRequestParam();
		loginState = User.getInstance().isLogin();

		((OrderListActivity) getActivity()).setOnEditClickListener(new OrderListActivity.OnEditClickListener() {
			@Override
			public void onEditClick(boolean isEditMode) {
				OrderListFragment.this.isEditMode = isEditMode;
				mAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Delivered on the main thread because it drives the refresh layout.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void publishCommentSuccessUpdateList(CommentPublishResult commentPublishResult) {
		// Only a non-null result flagged as successful reloads the list; other events are ignored.
		if (commentPublishResult != null && commentPublishResult.publishSuccess == true) {
			ptrFrameLayout.autoRefresh();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering in onDestroy pairs with the guarded register in onViewCreated.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "order list fragment on resume");
		// Every resume reloads page 1, including returns from the pay, pay-success and detail
		// screens.
		ptrFrameLayout.autoRefresh();
	}

	private void initRequestParam() {
		mOrderListReq = new OrderListReq();
		Page page = new Page();
		// Paging starts at index 1, which showOrderList treats as a refresh.
		page.pageSize = 20;
		page.pageIndex = 1;
		mOrderListReq.page = page;
		mOrderListReq.state = orderType;
		if (User.getInstance().isLogin()) {
			// The numeric card number is turned into a String by concatenation.
			mOrderListReq.cardNo = User.getInstance().getCardNo() + "";
		} else {
			// When logged out, a fixed card number string is sent instead.
			mOrderListReq.cardNo = "192928";
		}
	}

	private void initPtrFrame() {
		// Close duration is in milliseconds.
		ptrFrameLayout.setDurationToClose(500);
		ptrFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
				// A pull starts a refresh only when the list content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Resetting to page 1 makes showOrderList replace the rows instead of appending
				// them.
				mOrderListReq.page.pageIndex = 1;
				mPresenter.getOrderListByState(mOrderListReq, loginState);
			}
		});
	}

	private void initListView() {
		mAdapter = new SwipePowerAdapter<OrderItem>(getActivity(), R.layout.item_order_list) {
			@Override
			protected void convert(final BaseViewHolder holder, final OrderItem item) {
				// Status codes start at 1; a non-positive status leaves the label text as the
				// recycled row had it.
				if (item.status > 0) {
					holder.setText(R.id.tv_order_state_desc, orderStatusDesc[item.status - 1]);
				}
				holder.setBackgroundRes(R.id.tv_order_state_desc, getColorByOrderState(item.status));
				// The price is rounded by PriceUtils and prefixed with the yuan sign.
				holder.setText(R.id.tv_order_total_price, "￥ " + PriceUtils.round(item.totalPrice));
				holder.setText(R.id.tv_title, item.sceneryName);
				holder.setText(R.id.tv_play_date_text, item.playDate);
				holder.setText(R.id.tv_total_count_text, item.ticketCounts + "张");

				setupListItemButton(holder, item);


				// The click listener is reset on every bind so it captures the current item, and
				// holder.getPosition gives the row's present position.
				final ImageView ivDel = holder.getView(R.id.iv_del);
				if (isEditMode) {
					ivDel.setVisibility(View.VISIBLE);
				} else {
					ivDel.setVisibility(View.GONE);
				}
				ivDel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (item.isCanDelete) {
							showDelOrderDialog(holder.getPosition());
						} else {
							showCanNotDelOrderDialog();
						}
					}
				});
			}

			// Deletable and non-deletable rows get different types so rows with red and gray swipe
			// menus are not recycled into each other.
			@Override
			public int getItemViewType(int position) {
				OrderItem item = mAdapter.getItem(position);
				return item.isCanDelete ? 1 : 2;
			}

			// ListView requires each type to be below this count; types 1 and 2 fit under 3.
			@Override
			public int getViewTypeCount() {
				return 3;
			}

			// Every row can be swiped, non-deletable ones included; they open a gray menu.
			@Override
			public boolean getSwipEnableByPosition(int position) {
				return true;
			}
		};
		lvOrder.setAdapter(mAdapter);
		// The scroll listener only drives the back-to-top button.
		lvOrder.setOnScrollListener(this);
		lvOrder.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The index is bumped before sending; showOrderList then overwrites it with the
				// page the server reports.
				mOrderListReq.page.pageIndex++;
				mPresenter.getOrderListByState(mOrderListReq, loginState);
			}

			@Override
			public boolean isHaveMore() {
				// With totalCount 45 and 40 rows loaded this returns true; with all 45 loaded it
				// returns false.
				boolean haveMore = totalCount > mAdapter.getCount();
				// The end-of-list toast appears only past 10 rows, so short lists stay quiet.
				if (!haveMore && mAdapter.getCount() > 10) {
					Toast.makeText(getActivity(), "没有更多订单了", Toast.LENGTH_SHORT).show();
				}
				return haveMore;
			}
		});

		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu, int position) {
				// Both branches add one 66dp delete item and differ only in background,
				// theme_error for deletable orders and color_dd otherwise.
				OrderItem item = mAdapter.getItem(position);
				if (item.isCanDelete) {
					SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
					deleteItem.setTitle("删除");
					deleteItem.setWidth(TicketsUtils.dp2px(getActivity(), 66));
					deleteItem.setBackground(R.color.theme_error);
					deleteItem.setTitleColor(Color.WHITE);
					deleteItem.setTitleSize(15);
					menu.addMenuItem(deleteItem);
				} else {
					SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
					deleteItem.setTitle("删除");
					deleteItem.setWidth(TicketsUtils.dp2px(getActivity(), 66));
					deleteItem.setBackground(R.color.color_dd);
					deleteItem.setTitleColor(Color.WHITE);
					deleteItem.setTitleSize(15);
					menu.addMenuItem(deleteItem);
				}
			}
		};
		// set creator
		lvOrder.setMenuCreator(creator);
		lvOrder.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The creator adds a single item, so index 0 is the only one reached; case 1 does
				// nothing.
				switch (index) {
				case 0:
					OrderItem item = mAdapter.getItem(position);
					if (item.isCanDelete) {
						showDelOrderDialog(position);
					} else {
						showCanNotDelOrderDialog();
					}
					break;
				case 1:
					break;
				}
				return false;
			}
		});
		lvOrder.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
				// Finishing a swipe opens the row's menu fully.
				lvOrder.smoothOpenMenu(position);
			}
		});
	}

	private void showDelOrderDialog(final int position) {
		// Kept in a field because the dialog is built once; its listener reads the latest
		// position, not the one seen when it was first built.
		delOrderPosition = position;
		if (delOrderDialog == null) {
			// Title, message and button labels are fixed; showConfirmDialog returns the builder
			// that later calls reshow.
			delOrderDialog = DialogUtils.showConfirmDialog(getActivity(), "删除订单后将无法还原", "订单删除后,相关支付信息将受到影响,确定完全删除此订单?",
					R.string.sure, R.string.touch_wrong, false, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								OrderItem item = mAdapter.getItem(delOrderPosition);
								// The card number is chosen the same way as in initRequestParam.
								if (User.getInstance().isLogin()) {
									// The position goes along so showDeleteCompleted can remove
									// that row.
									mPresenter.deleteOrderById(item.orderId, User.getInstance().getCardNo() + "", delOrderPosition);
								} else {
									mPresenter.deleteOrderById(item.orderId, "192928", delOrderPosition);
								}
							}
						}
					});
		} else {
			delOrderDialog.show();
		}
	}

	private void showCanNotDelOrderDialog() {
		if (canNotDelOrderDialog == null) {
			// Passing 0 for the negative label and a null title leaves one confirm button.
			canNotDelOrderDialog = DialogUtils.showConfirmDialog(getActivity(), null, "该订单不可删除", R.string.sure, 0, false,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								canNotDelOrderDialog.dismiss();
							}
						}
					});
		} else {
			canNotDelOrderDialog.show();
		}
	}

	@Override
	public void showDeleteCompleted(boolean isSuccess, int index) {
		// A failed delete leaves the list unchanged.
		if (isSuccess) {
			mAdapter.remove(index);
		}
	}

	@Override
	public void showOnTokenGeted(PayTokenResponseData data, String gorderId, int currentClickedIndex) {
		// A null token does nothing, and an index past the current row count is ignored.
		if (data != null) {
			if (currentClickedIndex < mAdapter.getCount()) {
				payTokenResponseData = data;
				this.currentClickedPayIndex = currentClickedIndex;
				OrderItem orderItem = mAdapter.getItem(currentClickedIndex);
				String sceneryName = orderItem.sceneryName;
				Intent intent = new Intent(getActivity(), TicketPaymentCounterImp.class);
				intent.putExtra("ticket_orderId", orderItem.getOrderId());
				// 资源数少于2时不显示详情
				intent.putExtra("is_show_details", data.resourceCount >= 2 ? true : false);
				intent.putExtra("orderId", gorderId);
				intent.putExtra("totalPrice", data.payAmount);
				intent.putExtra("notifyUrl", data.notifyUrl);
				intent.putExtra("tradeToken", data.tradeNo);
				intent.putExtra("isCanback", true);
				intent.putExtra("hotelName", sceneryName);
				// The product name joins the scenery name with a formatted string holding the
				// order id.
				intent.putExtra("weiXinProductName", sceneryName + getString(R.string.pay_product_name, orderItem.getOrderId()));
				intent.putExtra("descTitle", sceneryName);
				intent.putExtra("descSubhead", data.subTitle);
				intent.putExtra("descInfo", data.description);
				// The result comes back to onActivityResult under REQUEST_CODE_PAYMENT.
				startActivityForResult(intent, REQUEST_CODE_PAYMENT);
			}
		}
	}

	@Override
	public void showOrderList(OrderListResponseData data) {
		// Taking the server's page index lets the next load-more continue from the page actually
		// returned.
		mOrderListReq.page.pageIndex = data.currentPageIndex;
		totalCount = data.totalCount;
		// 页码为0或1时按刷新处理
		if (data.currentPageIndex == 1 || data.currentPageIndex == 0) {
			// refresh
			mAdapter.replaceAll(data.orderItemList);
			// A null or empty list clears the adapter and swaps the list and header line for the
			// empty view.
			if (data.orderItemList == null || data.orderItemList.size() < 1) {
				mAdapter.clear();
				mEmptyView.setVisibility(View.VISIBLE);
				lvOrder.setVisibility(View.GONE);
				headerLine.setVisibility(View.GONE);
			} else {
				mEmptyView.setVisibility(View.GONE);
				lvOrder.setVisibility(View.VISIBLE);
				headerLine.setVisibility(View.VISIBLE);
			}
		} else {
			// load_more
			mAdapter.addAll(data.orderItemList);
		}
		
		((OrderListPresenterImp) mPresenter).isShowEdit(mAdapter.getDataSet());
	}

	/**
	 * The presenter calls this after isShowEdit checks the data set; the result is forwarded to
	 * the host activity's edit control.
	 */
	@Override
	public void showEdit(boolean isShow){
		((OrderListActivity) getActivity()).showEdit(isShow);
	}

	/**
	 * Picks the buttons from the status: 3, 7 and 8 show only reorder, 1 shows only pay, and any
	 * other status shows go-to-scenery plus reorder.
	 */
	private void setupListItemButton(BaseViewHolder holder, final OrderItem item) {
		int orderState = item.status;
		TextView btnLeft = holder.getView(R.id.buttonLeft);
		TextView btnRight = holder.getView(R.id.buttonRight);
		TextView commentTv = holder.getView(R.id.comment_tv);

		// 默认隐藏
		commentTv.setVisibility(View.GONE);
		switch (orderState) {
		case 3:
		case 7:
		case 8:
			btnLeft.setVisibility(View.GONE);
			btnRight.setVisibility(View.VISIBLE);
			setupReorderButton(btnRight, holder, item);
			// 状态8且有未点评资源时显示去点评
			if (orderState == 8 && item.unCommentResourceCount > 0) {
				commentTv.setVisibility(View.VISIBLE);
				// The show event is recorded each time such a row binds, scrolling included.
				TicketMVTTools.recordShowEvent("toCommentPage2");
				setupCommentTv(commentTv, holder, item);
			}
			break;
		case 1:
			btnLeft.setVisibility(View.GONE);
			btnRight.setVisibility(View.VISIBLE);
			setupToPayButton(btnRight, holder, item);
			break;
		default:
			btnLeft.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.VISIBLE);
			setupGotoScenery(btnLeft, holder, item);
			setupReorderButton(btnRight, holder, item);
			break;
		}
	}

	/***
	 * 设置去支付按钮
	 * @param holder
	 * @param item
	 */
	private void setupToPayButton(TextView view, final BaseViewHolder holder, final OrderItem item) {
		// Red text and background mark the pay action apart from the gray buttons.
		view.setText(R.string.go_pay);
		view.setTextColor(getResources().getColor(R.color.theme_price_red));
		view.setBackgroundResource(R.drawable.order_button_red_bg);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TicketMVTTools.recordClickAndInfoEvent("orderListPage",
						"listtopay_click", getMVTInfoEvent(item.status));
				// The row position goes to the presenter, which passes it back as
				// currentClickedIndex in showOnTokenGeted.
				mPresenter.getPayToken(item.gorderId, holder.getPosition());
			}
		});
	}

	/**
	 * 设置再次预订按钮
	 * @param holder
	 * @param item
	 */
	private void setupReorderButton(TextView view, final BaseViewHolder holder, final OrderItem item) {
		view.setText(R.string.order_again);
		view.setTextColor(getResources().getColor(R.color.color_55));
		view.setBackgroundResource(R.drawable.order_button_gray_bg);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ORDER_AGAIN
				TicketMVTTools.recordClickAndInfoEvent("orderListPage",
						"listreorder_click", getMVTInfoEvent(item.status));
				// Reordering opens the product detail page for the order's scenery id.
				ProductDetailsActivity.seeDetail(getActivity(), item.sceneryId);
			}
		});
	}

	/**
	 * 设置去点评按钮
	 * 
	 * @param holder
	 * @param item
	 */
	private void setupCommentTv(TextView view, final BaseViewHolder holder, final OrderItem item) {
		view.setText(getActivity().getResources().getString(R.string.go_to_comment));
		view.setTextColor(getResources().getColor(R.color.color_55));
		view.setBackgroundResource(R.drawable.order_button_gray_bg);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TicketMVTTools.recordClickEvent("orderListPage", "comment2");
				// mCommentFrom is forwarded as is; it is 0 when the fragment came from the
				// one-argument factory.
				TicketCommentPublishActivity.goToPublishCommentActivity(getActivity(), item.getSceneryId(), item.getOrderId(), item.getUnCommentResourceCount(), mCommentFrom);
			}
		});
	}

	/**
	 * 去景点
	 * @param holder
	 * @param item
	 */
	private void setupGotoScenery(TextView view, final BaseViewHolder holder, final OrderItem item) {
		// Shown only for statuses outside 1, 3, 7 and 8, next to the reorder button.
		view.setText(R.string.go_to_scenery);
		view.setBackgroundResource(R.drawable.order_button_gray_bg);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ORDER_2_SCENERY
				TicketMVTTools.recordClickAndInfoEvent("orderListPage",
						"listgospot_click", getMVTInfoEvent(item.status));
				//判断国内外跳转
				if (1 == item.countryId) {
					// countryId 1 opens the domestic map screen; any other value, 0 included,
					// opens the overseas one.
					TicketsDetailsMapActivity.openMap(getActivity(), item.address, item.sceneryName, item.countryId);
				} else {
					TicketsDetailsOverseasMapActivity.goToTicketsDetailsOverseasMapActivity(getActivity(), item.address, item.sceneryName, item.countryId);
				}
			}
		});
	}

	/**
	 * Wraps the order status under the key orst as extra data for the click events.
	 */
	private InfoEvent getMVTInfoEvent(int orst) {
		InfoEvent infoEvent = new InfoEvent();
		infoEvent.put("orst", orst);
		return infoEvent;
	}

	/**
	 * 获取订单状态颜色
	 * @param orderState
	 */
	private int getColorByOrderState(int orderState) {
		// Green is the fallback, so statuses outside 1 to 8 look like 4, 6 and 7; 1 and 2 are
		// yellow, 3 and 8 gray, 5 blue.
		int colorRes = R.drawable.order_state_green_bg;
		switch (orderState) {
		case 1:
			// yellow
			colorRes = R.drawable.order_state_yellow_bg;
			break;
		case 2:
			// yellow
			colorRes = R.drawable.order_state_yellow_bg;
			break;
		case 3:
			// light_gray
			colorRes = R.drawable.order_state__gray_bg;
			break;
		case 4:
			colorRes = R.drawable.order_state_green_bg;
			break;
		case 5:
			// blue
			colorRes = R.drawable.order_state_blue_bg;
			break;
		case 6:
			// green
			colorRes = R.drawable.order_state_green_bg;
			break;
		case 7:
			colorRes = R.drawable.order_state_green_bg;
			break;
		case 8:
			// light_gray
			colorRes = R.drawable.order_state__gray_bg;
			break;
		}
		return colorRes;
	}

	@OnItemClick(R.id.lv_order)
	void onItemClick(int position) {
		// ListView positions count header views, so they are subtracted before indexing the
		// adapter.
		OrderItem item = mAdapter.getItem(position - lvOrder.getHeaderViewsCount());
		Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
		intent.putExtra("orderId", item.orderId);
		// The detail screen reports through isOrderStateChanged whether a refresh is needed.
		startActivityForResult(intent, REQUEST_CODE_ORDER_DETAIL);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The button appears once more than 15 rows have scrolled past; INVISIBLE keeps its layout
		// space.
		if (firstVisibleItem > 15) {
			ivBackToTop.setVisibility(View.VISIBLE);
		} else {
			ivBackToTop.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for all request codes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_PAYMENT:
				String email = "";
				String mobile = "";
				if (payTokenResponseData != null && payTokenResponseData.contactInfo != null) {
					email = payTokenResponseData.contactInfo.email;
					mobile = payTokenResponseData.contactInfo.mobile;
				}
				// Uses the index saved in showOnTokenGeted to find which order was paid.
				OrderItem item = mAdapter.getItem(currentClickedPayIndex);
				// Contact details default to empty strings when the token data has none.
				OrderPaySuccessActivity.paySuccessForResult(getActivity(), REQUEST_CODE_PAY_SUCCESS, item.sceneryId, item.orderId, mobile, email);
				break;
			case REQUEST_CODE_PAY_SUCCESS:
				ptrFrameLayout.autoRefresh();
				break;
			case REQUEST_CODE_ORDER_DETAIL:
				// On RESULT_OK the detail screen is expected to return an Intent, since data is
				// read without a null check.
				boolean isStateChanged = data.getBooleanExtra("isOrderStateChanged", false);
				Log.d(TAG, "is order state changed = " + isStateChanged);
				if (isStateChanged) {
					ptrFrameLayout.autoRefresh();
				}
				break;
			}
		}
	}

	@OnClick(R.id.iv_back_to_top)
	public void back2Top() {
		TicketMVTTools.recordClickEvent("orderListPage", "backtotop_orderlist");
		// Scrolls to the first row with no offset over 100 ms.
		lvOrder.smoothScrollToPositionFromTop(0, 0, 100);
	}

	@OnClick(R.id.buttonLeft_empty)
	void onEmptyButtonClick() {
		// The empty-state button opens the ticket home screen.
		Intent intent = new Intent(getActivity(), TicketHomeActivity.class);
		getActivity().startActivity(intent);
	}

	@Override
	public void hideProgress() {
		super.hideProgress();
		// Both indicators are ended whichever request finished, since refresh and load-more share
		// this callback.
		ptrFrameLayout.refreshComplete();
		lvOrder.onLoadMoreComplete();
	}
}
