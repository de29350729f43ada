/*
 * The public static entry methods build the extras and start this screen for a result. onCreate
 * reads those extras into fields, builds the list, and only then asks the presenter for the saved
 * entries, which arrive through showPassengerList. Each row's look and each tap's outcome come
 * from the same view model, built by toViewModel from the entry, the template, the mode and the
 * selected and current passengers. A pick, or an entry handed back by the edit screen, leaves
 * through returnPassenger, which finishes the screen.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.ExpandInfos;
import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.domain.model.UserTemplate;
import com.velralio.android.tickets.presentation.converter.PassengerConverter;
import com.velralio.android.tickets.presentation.presenters.PassengerPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.PassengerPresenterImp;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Frequent travellers, or mailing addresses when isChooseAddress is set: lists the saved entries
 * (PassengerInteractorImp's local store), picks one for the order form, adds or edits one through
 * CommonPassengerEditActivity and deletes one on a long press. The pick goes back under the
 * caller's request code (199, or 200 for the contact) with the extras passenger, ticketPosition,
 * passenger_position, isChooseAddress and expandInfos5List.
 */
public class CommonPassengerActivity extends BaseActivity<PassengerPresenter.View, PassengerPresenterImp> implements PassengerPresenter.View {
	/**
	 * Extra keys shared by the entry methods, onCreate and returnPassenger; a caller must read the
	 * result under these same names.
	 */
	private final static String BUNDLE_KEY_PASSENGER_TEMPLATE = "passengerTemplate";
	private final static String BUNDLE_KEY_IS_CHOOSE_ADDRESS = "isChooseAddress";
	private final static String BUNDLE_KEY_TICKET_POSITION = "ticketPosition";
	private final static String BUNDLE_KEY_PASSENGER_POSITION = "passenger_position";
	private final static String BUNDLE_KEY_SELECTED_PASSENGERS = "selectedPassengers";
	private final static String BUNDLE_KEY_CURRENT_PASSENGER = "passenger";
	private final static String BUNDLE_KEY_EXPAND_INFOS = "expandInfos5List";
	/**
	 * The only request code onActivityResult acts on; results arriving under any other code are
	 * ignored here.
	 */
	private final static int REQUEST_CODE_EDIT = 198;

	private UserTemplate passengerTemplate;
	private boolean isChooseAddress;
	private int ticketPosition;
	private int passengerPosition;
	/**
	 * Passengers on the ticket's filled slots, and the one on this slot; both are null when the
	 * entry method sent none, as for the contact.
	 */
	private ArrayList<Passenger> selectedPassengers;
	private Passenger currentPassenger;
	/**
	 * Set only through enterCommonPassengerSelectRecevier; otherwise it goes back in the result as
	 * null.
	 */
	private ArrayList<ExpandInfos> expandInfos5List;
	private PowerAdapter<Passenger> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_passenger);
		Intent intent = getIntent();
		passengerTemplate = (UserTemplate) intent.getSerializableExtra(BUNDLE_KEY_PASSENGER_TEMPLATE);
		isChooseAddress = intent.getBooleanExtra(BUNDLE_KEY_IS_CHOOSE_ADDRESS, false);
		// Without these extras, both positions fall back to ADD_CONTACT_KEY, the same values the
		// contact entry passes.
		ticketPosition = intent.getIntExtra(BUNDLE_KEY_TICKET_POSITION, CommonPassengerEditActivity.ADD_CONTACT_KEY);
		passengerPosition = intent.getIntExtra(BUNDLE_KEY_PASSENGER_POSITION, CommonPassengerEditActivity.ADD_CONTACT_KEY);
		selectedPassengers = (ArrayList<Passenger>) intent.getSerializableExtra(BUNDLE_KEY_SELECTED_PASSENGERS);
		currentPassenger = (Passenger) intent.getSerializableExtra(BUNDLE_KEY_CURRENT_PASSENGER);
		expandInfos5List = (ArrayList<ExpandInfos>) intent.getSerializableExtra(BUNDLE_KEY_EXPAND_INFOS);
		// setupContent must run first because it creates mAdapter, which showPassengerList fills
		// when the presenter answers.
		setupContent();
		mPresenter.getPassengerList();
	}

	@Override
	protected PassengerPresenterImp createPresenter() {
		return new PassengerPresenterImp(this, MainThreadImp.getInstance());
	}

	private void setupContent() {
		((TextView) findViewById(R.id.tv_title)).setText(isChooseAddress ? "常用邮寄地址" : "常用游客");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView lvPassenger = (ListView) findViewById(R.id.lv_passenger);
		View footer = LayoutInflater.from(this).inflate(R.layout.footer_common_passenger_add_button, lvPassenger, false);
		((TextView) footer.findViewById(R.id.tv_add)).setText(isChooseAddress ? "新增邮寄地址" : "新增游客");
		footer.findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edit(null);
			}
		});
		// The footer is added before setAdapter because ListView on older Android versions refuses
		// a footer once an adapter is set.
		lvPassenger.addFooterView(footer);
		mAdapter = new PowerAdapter<Passenger>(this, R.layout.item_common_passenger) {
			@Override
			protected void convert(BaseViewHolder holder, final Passenger item) {
				PassengerConverter.PassengerViewModel model = toViewModel(item);
				// Shows the Chinese name when present, otherwise the English one.
				holder.setText(R.id.tv_info_1, TextUtils.isEmpty(model.cName) ? model.eName : model.cName);
				holder.setText(R.id.tv_info_2, model.mobile);
				holder.setText(R.id.tv_info_3, model.idCardOrAddress);
				holder.setVisible(R.id.iv_is_checked, model.isCurrentSelected);
				// The already-selected label is hidden on this slot's own entry, which shows the
				// check mark instead.
				holder.setVisible(R.id.tv_already_selected, model.isAlreadySelected && !model.isCurrentSelected);
				// The edit icon opens the entry for editing directly, bypassing the completeness
				// and selection checks of the row tap.
				holder.setOnClickListener(R.id.iv_edit_icon, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						edit(item);
					}
				});
			}
		};
		lvPassenger.setAdapter(mAdapter);
		lvPassenger.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions at or past the item count belong to the footer row, which holds no
				// entry.
				if (position >= mAdapter.getCount()) {
					return;
				}
				Passenger passenger = mAdapter.getItem(position);
				PassengerConverter.PassengerViewModel model = toViewModel(passenger);
				// An entry the template's fields are missing from is completed first; one already on
				// another slot of the order cannot be picked again.
				if (!model.isCompleted || !model.isMatch) {
					edit(passenger);
				} else if (!model.isAlreadySelected || model.isCurrentSelected) {
					returnPassenger(new Intent().putExtra(BUNDLE_KEY_CURRENT_PASSENGER, passenger));
				}
			}
		});
		lvPassenger.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Returning false on the footer leaves the long press unconsumed.
				if (position >= mAdapter.getCount()) {
					return false;
				}
				DialogUtils.showConfirmDialog(CommonPassengerActivity.this, null, "确认删除?", R.string.del, R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									// The position captured at the long press travels with the
									// delete, so showOnDeleteSuccess removes that same row.
									mPresenter.deletePassenger(mAdapter.getItem(position), position);
								}
							}
						});
				// Returning true consumes the long press, so the row's click listener does not
				// fire as well.
				return true;
			}
		});
	}

	/**
	 * Row drawing and click handling both go through this method, so what a row shows and what a
	 * tap does always agree.
	 */
	private PassengerConverter.PassengerViewModel toViewModel(Passenger passenger) {
		return PassengerConverter.convertToViewModel(passenger, passengerTemplate, isChooseAddress, selectedPassengers,
				currentPassenger);
	}

	/**
	 * The footer's add button passes null, and rows pass their entry; the edit screen receives
	 * this screen's template, mode and positions.
	 */
	private void edit(Passenger passenger) {
		CommonPassengerEditActivity.enterCommonPassengerEdit(this, passengerTemplate, passenger, isChooseAddress,
				ticketPosition, passengerPosition);
	}

	/**
	 * Hands the picked or just edited entry to the order form, with this screen's positions.
	 */
	private void returnPassenger(Intent data) {
		// For example, opened by enterCommonPassenger with ticketPosition 0 and passengerPosition
		// 2, the result carries 0 and 2, naming the slot the pick was made for.
		data.putExtra(BUNDLE_KEY_TICKET_POSITION, ticketPosition);
		data.putExtra(BUNDLE_KEY_PASSENGER_POSITION, passengerPosition);
		data.putExtra(BUNDLE_KEY_IS_CHOOSE_ADDRESS, isChooseAddress);
		// Null unless the receiver entry method supplied the list.
		data.putExtra(BUNDLE_KEY_EXPAND_INFOS, expandInfos5List);
		// The result arrives under the request code the entry method used: 199, or 200 for the
		// contact.
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit, or one returning no passenger, keeps this screen open. A returned
		// passenger is passed straight on, with this screen's positions and mode overwriting any
		// extras of the same name.
		if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK && data != null
				&& data.getSerializableExtra(BUNDLE_KEY_CURRENT_PASSENGER) != null) {
			returnPassenger(data);
		}
	}

	@Override
	public void showPassengerList(List<Passenger> passengerList) {
		mAdapter.replaceAll(passengerList);
	}

	@Override
	public void showOnDeleteSuccess(boolean isSuccess, int position) {
		if (isSuccess) {
			// Removes the row at the index the long press reported.
			mAdapter.remove(position);
		} else {
			Toast.makeText(this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void showSaveSuccess(boolean isSuccess) {
	}

	@Override
	public void showEditSuccess(boolean isSuccess) {
	}

	private static void enter(Activity activity, UserTemplate template, boolean isChooseAddress, int ticketPosition,
			int passengerPosition, Intent extras, int requestCode) {
		// Extras are copied first, so the template, mode and positions put after them always come
		// from the arguments.
		Intent intent = new Intent(activity, CommonPassengerActivity.class).putExtras(extras);
		intent.putExtra(BUNDLE_KEY_PASSENGER_TEMPLATE, template);
		intent.putExtra(BUNDLE_KEY_IS_CHOOSE_ADDRESS, isChooseAddress);
		intent.putExtra(BUNDLE_KEY_TICKET_POSITION, ticketPosition);
		intent.putExtra(BUNDLE_KEY_PASSENGER_POSITION, passengerPosition);
		// The pick comes back to the caller's onActivityResult under requestCode.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Traveller slot passengerPosition of ticket ticketPosition; chosen holds the ticket's filled
	 * slots, whose passengers show as already selected. Result under 199.
	 */
	public static void enterCommonPassenger(Activity activity, UserTemplate template, boolean isChooseAddress,
			int ticketPosition, int passengerPosition, Map<Integer, Passenger> chosen) {
		Intent extras = new Intent();
		if (chosen != null) {
			// The map's values are copied into an ArrayList so they can travel as a Serializable
			// extra.
			extras.putExtra(BUNDLE_KEY_SELECTED_PASSENGERS, new ArrayList<Passenger>(chosen.values()));
			// Null when this slot has no passenger yet.
			extras.putExtra(BUNDLE_KEY_CURRENT_PASSENGER, chosen.get(passengerPosition));
		}
		enter(activity, template, isChooseAddress, ticketPosition, passengerPosition, extras, 199);
	}

	/**
	 * The order's contact. Result under 200.
	 */
	public static void enterCommonPassengerBySelectContact(Activity activity, UserTemplate template,
			boolean isChooseAddress, boolean isSelectContact) {
		// Both positions are ADD_CONTACT_KEY, and no selected or current passengers are sent, so
		// the screen opens with both null.
		enter(activity, template, isChooseAddress, CommonPassengerEditActivity.ADD_CONTACT_KEY,
				CommonPassengerEditActivity.ADD_CONTACT_KEY, new Intent(), 200);
	}

	/**
	 * The mail receiver filling the three address rows from passengerPosition; type5Infos go back
	 * with the pick. Result under 199.
	 */
	public static void enterCommonPassengerSelectRecevier(Activity activity, UserTemplate template,
			boolean isChooseAddress, int ticketPosition, int passengerPosition, List<ExpandInfos> type5Infos,
			Passenger current) {
		// current is put even when it is null.
		Intent extras = new Intent().putExtra(BUNDLE_KEY_CURRENT_PASSENGER, current);
		if (type5Infos != null) {
			// The list is copied into an ArrayList and cast so that the Serializable overload of
			// putExtra is chosen. A null type5Infos leaves the extra out, and the result then
			// carries null.
			extras.putExtra(BUNDLE_KEY_EXPAND_INFOS, (Serializable) new ArrayList<ExpandInfos>(type5Infos));
		}
		enter(activity, template, isChooseAddress, ticketPosition, passengerPosition, extras, 199);
	}
}
