/*
 * Lets the user create or edit one passenger record, or a mailing address when the address flag is
 * set, and returns the result to the calling screen. The entry method packs the template,
 * passenger and positions into the launch intent. Creation reads them back, builds one edit-view
 * model per form row and binds the rows through an adapter that refills each field from
 * mPassenger. Typed text is copied back into mPassenger by saveInputText before every rebind,
 * validation or result, because the views, not the model, hold unsaved input. Saving goes to the
 * presenter, whose callbacks set the result and finish.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.base.utils.Log;
import com.velralio.android.base.utils.StringUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.domain.executor.MainThreadImp;
import com.velralio.android.tickets.domain.model.Passenger;
import com.velralio.android.tickets.domain.model.UserTemplate;
import com.velralio.android.tickets.presentation.converter.PassengerConverter;
import com.velralio.android.tickets.presentation.presenters.PassengerPresenter;
import com.velralio.android.tickets.presentation.presenters.imp.PassengerPresenterImp;
import com.velralio.android.tickets.presentation.ui.adapter.common.BaseViewHolder;
import com.velralio.android.tickets.presentation.ui.adapter.common.PowerAdapter;
import com.velralio.android.tickets.presentation.ui.customview.CustomOrderEditView;
import com.velralio.android.tickets.presentation.ui.customview.LimitedListView;
import com.velralio.android.tickets.presentation.ui.customview.SelectPopupWindow;
import com.velralio.utils.permissions.AppSettingsDialog;
import com.velralio.utils.permissions.ElongPermissions;

import java.util.List;

public class CommonPassengerEditActivity extends BaseActivity<PassengerPresenter.View, PassengerPresenterImp> implements PassengerPresenter.View, ElongPermissions.PermissionCallbacks {
	/**
	 * Public key constant; nothing in this class reads it.
	 */
	public final static int ADD_CONTACT_KEY = -100;
	private final static String BUNDLE_KEY_PASSENGER_TEMPLATE = "passengerTemplate";
	public final static String BUNDLE_KEY_PASSENGER_PASSENGER_POSITION = "passenger_position";
	private final static String BUNDLE_KEY_PASSENGER_PASSENGER = "passenger";
	private final static String BUNDLE_KEY_PASSENGER_IS_CHOOSE_ADDRESS = "isChooseAddress";
	/**
	 * ButterKnife fills these views in onCreate, so they are null before the bind call.
	 */
	@Bind(R.id.tv_common_title)
	TextView tvTitle;
	@Bind(R.id.btn_save_and_add)
	Button btnSaveAndAdd;
	@Bind(R.id.llv_content)
	LimitedListView llvContent;

	/**
	 * The record being edited; it is never null after getDataFromIntent, and every form field is
	 * read from and written back to it.
	 */
	private Passenger mPassenger;
	private UserTemplate passengerTemplate;

	/**
	 * Form rows in display order; the name popup swaps this list for Chinese-name or English-name
	 * rows and hands it back to the adapter.
	 */
	List<PassengerConverter.EditViewModel> models;
	PowerAdapter<PassengerConverter.EditViewModel> mAdapter;
	/**
	 * Position of the passenger in the caller's list, or -1 when the intent carries none; it is
	 * echoed back unchanged in the result.
	 */
	int mPravllerPosition = -1;
	int ticketPosition;
	private boolean isChooseAddress;
	/**
	 * True when "save and add" was pressed, so a successful save clears the form instead of
	 * closing the screen.
	 */
	private boolean isContinueAdd = false;

	private static final String TAG = CommonPassengerEditActivity.class
			.getSimpleName();

	/**
	 * The three popups are created lazily on first tap and then reused, so each keeps its last
	 * selected index. saveInputText and setViewData read that index and treat a popup that was
	 * never opened as index 0.
	 */
	SelectPopupWindow namePopupWindow;

	SelectPopupWindow idCardPopupWindow;

	SelectPopupWindow phonePopupWindow;

	/**
	 * Request code matched in the permission callbacks to resume the contact pick.
	 */
	private static final int RC_CONTACT_PERM = 124;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_passenger_edit);
		ButterKnife.bind(this);
		// Must run after the bind call, since it sets the title and button visibility, and before
		// setupContent, which needs the template and passenger it reads.
		getDataFromIntent(getIntent());
		setupContent();
	}

	@Override
	protected PassengerPresenterImp createPresenter() {
		return new PassengerPresenterImp(this,
				MainThreadImp.getInstance());
	}

	@Override
	public void showSaveSuccess(boolean isSuccess) {
		// On success in continue-add mode the screen stays open with a fresh empty passenger; the
		// refresh makes setViewData rebind every row from the new record.
		if (isSuccess) {
			if (isContinueAdd) {
				mPassenger = null;
				mPassenger = new Passenger();
				mAdapter.notifyDataSetChanged();
			} else {
				// Same result contract as showEditSuccess: the saved passenger plus both
				// positions, so the caller can place it in its own lists.
				Intent intent = new Intent();
				intent.putExtra(BUNDLE_KEY_PASSENGER_PASSENGER, mPassenger);
				intent.putExtra(BUNDLE_KEY_PASSENGER_PASSENGER_POSITION,
						mPravllerPosition);
				intent.putExtra("ticketPosition", ticketPosition);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		} else {
			// 保存失败
			Toast.makeText(CommonPassengerEditActivity.this, "保存失败，请重试", 0).show();
		}
	}

	@Override
	public void showEditSuccess(boolean isSuccess) {
		if (isSuccess) {
			Intent intent = new Intent();
			intent.putExtra(BUNDLE_KEY_PASSENGER_PASSENGER, mPassenger);
			intent.putExtra(BUNDLE_KEY_PASSENGER_PASSENGER_POSITION,
					mPravllerPosition);
			intent.putExtra("ticketPosition", ticketPosition);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			// 保存失败
			Toast.makeText(CommonPassengerEditActivity.this, "保存失败，请重试", 0).show();
		}
	}

	@Override
	public void showOnDeleteSuccess(boolean isSuccess, int position) {
	}

	@Override
	public void showPassengerList(List<Passenger> passengerList) {
	}

	/**
	 * Missing extras fall back to null or -1. A missing passenger means "add" mode and gets an
	 * empty instance, and only add mode for passengers shows the save-and-add button.
	 */
	private void getDataFromIntent(Intent intent) {
		passengerTemplate = (UserTemplate) intent
				.getSerializableExtra(BUNDLE_KEY_PASSENGER_TEMPLATE);
		isChooseAddress = intent.getBooleanExtra(
				BUNDLE_KEY_PASSENGER_IS_CHOOSE_ADDRESS, false);
		mPassenger = (Passenger) intent
				.getSerializableExtra(BUNDLE_KEY_PASSENGER_PASSENGER);
		mPravllerPosition = intent.getIntExtra(
				BUNDLE_KEY_PASSENGER_PASSENGER_POSITION, -1);
		ticketPosition = intent.getIntExtra("ticketPosition", -1);
		if(isChooseAddress){
			if (mPassenger == null) {
				mPassenger = new Passenger();
				tvTitle.setText("新增邮寄地址");
			} else {
				tvTitle.setText("编辑邮寄地址");
			}
		}else{
			if (mPassenger == null) {
				mPassenger = new Passenger();
				tvTitle.setText("新增游客信息");
				btnSaveAndAdd.setVisibility(View.VISIBLE);
			} else {
				tvTitle.setText("编辑游客信息");
			}
		}

	}

	/**
	 * Address mode builds its rows without the template or passenger; passenger mode derives them
	 * from both.
	 */
	private void setupContent() {
		if (isChooseAddress) {
			models = PassengerConverter.convertToEditReceiptViewModel();
		} else {
			models = PassengerConverter.convertToEditViewModel(passengerTemplate, mPassenger);
		}
		mAdapter = new PowerAdapter<PassengerConverter.EditViewModel>(this,
				R.layout.item_edit_common_passenger, models) {
			@Override
			protected void convert(final BaseViewHolder viewholder,
					final PassengerConverter.EditViewModel item) {
				final CustomOrderEditView view = (CustomOrderEditView) viewholder
						.getView(R.id.item_view);
				// The position is set before initData so the custom view knows its row when
				// initialised.
				view.setPosition(viewholder.getPosition());
				view.initData(item);

				// Only rows with an arrow get the left-image handler, which opens a chooser popup
				// picked by the row's viewType.
				if (item.isShowArrow) {
					view.setOnLeftImageClickListener(new CustomOrderEditView.OnImageLayoutClickListener() {
						@Override
						public void onImageLayoutClick() {
							switch (item.viewType) {
							case 0: // 中文姓名
								if (item.isShowArrow) {
									// Rows 0 and 2 share one name-type popup: choice 0 rebuilds
									// the rows for a Chinese name, any other choice for an English
									// name.
									if (namePopupWindow == null) {
										namePopupWindow = new SelectPopupWindow(
												CommonPassengerEditActivity.this,
												SelectPopupWindow.NAME_TYPES,
												"姓名类型");
										namePopupWindow
												.setOnItemSelectListener(new SelectPopupWindow.OnItemSelectListener() {
													@Override
													public void onItemSelected(
															int which) {
														if (which == 0) {
															models = PassengerConverter
																	.changeToCName(models);
															mAdapter.replaceAll(models);
														} else {
															models = PassengerConverter
																	.changeToEName(models);
															mAdapter.replaceAll(models);
														}
													}
												});
									}
									// The keyboard is hidden first so it does not cover the popup,
									// which is anchored to the bottom of the window.
									hideKeyboard(view.getWindowToken());
									namePopupWindow.showAtLocation(
											getWindow().getDecorView(),
											Gravity.BOTTOM, 0, 0);
								}
								break;
							case 2: // 英文姓名
								if (item.isShowArrow) {
									if (namePopupWindow == null) {
										namePopupWindow = new SelectPopupWindow(
												CommonPassengerEditActivity.this,
												SelectPopupWindow.NAME_TYPES,
												"姓名类型");
										namePopupWindow
												.setOnItemSelectListener(new SelectPopupWindow.OnItemSelectListener() {
													@Override
													public void onItemSelected(
															int which) {
														if (which == 0) {
															models = PassengerConverter
																	.changeToCName(models);
															mAdapter.replaceAll(models);
														} else {
															models = PassengerConverter
																	.changeToEName(models);
															mAdapter.replaceAll(models);
														}
													}
												});
									}
									hideKeyboard(view.getWindowToken());
									namePopupWindow.showAtLocation(
											getWindow().getDecorView(),
											Gravity.BOTTOM, 0, 0);
								}
								break;
							case 3: // 手机号
								if (phonePopupWindow == null) {
									phonePopupWindow = new SelectPopupWindow(
											CommonPassengerEditActivity.this,
											SelectPopupWindow.PHONE_NUM_TYPE,
											"国家或区域");
									phonePopupWindow
											.setOnItemSelectListener(new SelectPopupWindow.OnItemSelectListener() {
												@Override
												public void onItemSelected(
														int which) {
													// Typed values are copied into mPassenger before the
													// refresh, because the rebind runs setViewData,
													// which writes mPassenger back into the fields and
													// would otherwise wipe unsaved input.
													saveInputText();
													// The row label becomes the chosen country or region
													// code. The same selected index is stored later as
													// mobileType.
													item.text = SelectPopupWindow.PHONE_NUM_TYPE[which];
													mAdapter.notifyDataSetChanged();
												}
											});
								}
								hideKeyboard(view.getWindowToken());
								phonePopupWindow.showAtLocation(
										getWindow().getDecorView(),
										Gravity.BOTTOM, 0, 0);
								break;
							case 5: // 证件
								if (idCardPopupWindow == null) {
									idCardPopupWindow = new SelectPopupWindow(
											CommonPassengerEditActivity.this,
											getIdCardTypeNames(passengerTemplate
													.getIdCardTypeList()),
											"证件类型");
									idCardPopupWindow
											.setOnItemSelectListener(new SelectPopupWindow.OnItemSelectListener() {
												@Override
												public void onItemSelected(
														int which) {
													UserTemplate.Item cardItem = passengerTemplate
															.getIdCardTypeList()
															.get(which);
													item.text = cardItem
															.getName();
													mAdapter.notifyDataSetChanged();
												}
											});
								}
								hideKeyboard(view.getWindowToken());
								idCardPopupWindow.showAtLocation(
										getWindow().getDecorView(),
										Gravity.BOTTOM, 0, 0);
								break;
							}

						}
					});
				}

				// The right-image action on rows that allow it starts the contact pick, asking for
				// the contacts permission first if needed.
				if (item.isShowRightClickView) {
					view.setOnRightImageClickListener(new CustomOrderEditView.OnImageLayoutClickListener() {
						@Override
						public void onImageLayoutClick() {
							// 跳转到联系人的界面
							gotoPickContact();
						}
					});
				}
				// Runs on every bind, so the fields always show what mPassenger holds at that
				// moment.
				setViewData(mPassenger, view, item);
			}
		};
		llvContent.setAdapter(mAdapter);
	}

	/**
	 * With READ_CONTACTS granted it opens the system contact picker under request code 99.
	 * Otherwise it asks for the permission and onPermissionsGranted calls back here, where the
	 * check now passes.
	 */
	private void gotoPickContact() {
		if (ElongPermissions.hasPermissions(this,
				new String[] { Manifest.permission.READ_CONTACTS })) {
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 99);
		} else {
			ElongPermissions.requestPermissions(this,
					getString(R.string.rationale_permission_request_contact),
					RC_CONTACT_PERM, new String[] { Manifest.permission.READ_CONTACTS });
		}
	}

	/**
	 * Maps the ID types to their names index for index; an empty list gives an empty array.
	 */
	private String[] getIdCardTypeNames(List<UserTemplate.Item> cardList) {
		int len = cardList.size();
		String[] names = new String[len];
		for (int i = 0; i < len; i++) {
			names[i] = cardList.get(i).getName();
		}
		return names;
	}

	private void setViewData(Passenger passenger, CustomOrderEditView view,
			PassengerConverter.EditViewModel item) {
		if (passenger != null) {
			// viewType picks the passenger field for the row: 0 Chinese name, 1 first name, 2 last
			// name, 3 mobile, 4 address, 5 ID number.
			switch (item.viewType) {
			case 0: // 中文姓名
				view.setEditText(mPassenger.cName);
				break;
			case 1: // 英文名
				view.setEditText(mPassenger.firstName);
				break;
			case 2: // 英文姓
				view.setEditText(mPassenger.lastName);
				break;
			case 3: // 手机号
				view.setEditText(mPassenger.mobile);
				break;
			case 4: // 地址
				view.setEditText(mPassenger.address);
				break;
			case 5: // 证件号
				List<UserTemplate.Item> idCardItems = passengerTemplate
						.getIdCardTypeList();
				// 只有当前选中的证件类型与游客的证件类型一致时才显示证件号
				String iCardType;
				// The selected ID type is item 0 until the popup exists, otherwise the popup's
				// current index. The number is filled only when that type equals the stored
				// idCardType, so switching to a different type leaves the field as it was.
				if (idCardPopupWindow == null) {
					iCardType = idCardItems.get(0).getType();
				} else {
					int index = idCardPopupWindow.getCurrentSelectedIndex();
					iCardType = idCardItems.get(index).getType();
					 
				}
				if(iCardType.equals(mPassenger.idCardType)){
					view.setEditText(mPassenger.idCardNo);
				}
				break;
			}
		}
	}

	// 退出编辑游客信息
	@OnClick(R.id.tv_back)
	public void back() {
		// Typed input is captured first so isEmpty sees what is on screen, not just what was
		// loaded.
		saveInputText();
		if (mPassenger != null && !mPassenger.isEmpty()) {
			DialogUtils.showConfirmDialog(this, null, "操作尚未完成,确认返回?",
					R.string.sure_back, R.string.goon_fillin, false,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the positive button leaves, and it finishes without setting a
							// result; the other button just closes the dialog so the user can keep
							// filling in.
							if (which == DialogInterface.BUTTON_POSITIVE) {
								dialog.dismiss();
								CommonPassengerEditActivity.this.finish();
							}
						}
					});
		} else {
			// Nothing was entered, so it reports OK without a passenger in the intent.
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@OnClick({ R.id.btn_save, R.id.btn_save_and_add })
	public void save(View v) {
		if (v.getId() == R.id.btn_save) {
			isContinueAdd = false;
		} else {
			isContinueAdd = true;
		}
		if (isInputOk()) {
			// A timeMills of 0 marks a record that was never saved, so it is created; any other
			// value updates the existing record. The presenter answers through showSaveSuccess or
			// showEditSuccess.
			if (mPassenger.timeMills == 0) {
				mPresenter.savePassenger(mPassenger);
			} else {
				mPresenter.editPassenger(mPassenger);
			}
		}
	}

	/**
	 * Reads the custom view at the same child index as each adapter item, so it relies on the list
	 * having one laid-out child per model, in order.
	 */
	private void saveInputText() {
		for (int i = 0; i < mAdapter.getCount(); i++) {
			CustomOrderEditView view = (CustomOrderEditView) llvContent
					.getChildViewAt(i).findViewById(R.id.item_view);
			PassengerConverter.EditViewModel viewModel = mAdapter.getItem(i);

			switch (viewModel.viewType) {
			case 0:
				mPassenger.cName = view.getInputString();
				break;
			case 1:
				mPassenger.firstName = view.getInputString();
				break;
			case 2:
				mPassenger.lastName = view.getInputString();
				break;
			case 3:
				mPassenger.mobile = view.getInputString();
				// mobileType is the phone popup's selected index, or 0 if it was never opened.
				if (phonePopupWindow != null) {
					mPassenger.mobileType = phonePopupWindow
							.getCurrentSelectedIndex();
				} else {
					mPassenger.mobileType = 0;
				}
				break;
			case 4:
				mPassenger.address = view.getInputString();
				break;
			case 5:
				List<UserTemplate.Item> idCardItems = passengerTemplate
						.getIdCardTypeList();
				mPassenger.idCardNo = view.getInputString();
				// Type and name are taken from the same template entry so they stay consistent;
				// without the popup it is the first entry.
				if (idCardPopupWindow == null) {
					mPassenger.idCardType = idCardItems.get(0).getType();
					mPassenger.idCardName = idCardItems.get(0).getName();
				} else {
					int index = idCardPopupWindow.getCurrentSelectedIndex();
					mPassenger.idCardType = idCardItems.get(index).getType();
					mPassenger.idCardName = idCardItems.get(index).getName();
				}
				break;
			default:
				break;
			}

			// eName is set only when both parts exist, e.g. first "Li" and last "Wei" give "Li
			// Wei". Otherwise it keeps its earlier value.
			if (!TextUtils.isEmpty(mPassenger.firstName)
					&& !TextUtils.isEmpty(mPassenger.lastName)) {
				mPassenger.eName = mPassenger.firstName + " "
						+ mPassenger.lastName;
			}
		}
	}

	/**
	 * Every row is checked, not just the first bad one, so all warnings show at once and earlier
	 * warnings are cleared on rows that now pass.
	 */
	private boolean isInputOk() {
		saveInputText();
		boolean isFullInput = true;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			CustomOrderEditView view = (CustomOrderEditView) llvContent
					.getChildViewAt(i).findViewById(R.id.item_view);
			PassengerConverter.EditViewModel viewModel = mAdapter.getItem(i);
			switch (viewModel.viewType) {
			case 0:
				if (TextUtils.isEmpty(mPassenger.cName)) {
					isFullInput = false;
					view.showWarningTv(true, "姓名不能为空，且在2-27字以内，不包含数字和标点符号");
				} else if (!StringUtils.isChinese(mPassenger.cName)) {
					isFullInput = false;
					view.showWarningTv(true, "姓名不能为空，且在2-27字以内，不包含数字和标点符号");
				} else if (mPassenger.cName.length() < 2
						|| mPassenger.cName.length() > 27) {
					isFullInput = false;
					view.showWarningTv(true, "姓名不能为空，且在2-27字以内，不包含数字和标点符号");
				} else {
					view.showWarningTv(false, "");
				}
				break;
			case 1:
				if (TextUtils.isEmpty(mPassenger.firstName)) {
					isFullInput = false;
					view.showWarningTv(true, "姓名不能为空，且在2-27字以内，不包含数字和标点符号");
				} else if (!StringUtils.isEnglish(mPassenger.firstName)) {
					isFullInput = false;
					view.showWarningTv(true, "姓名不能为空，且在2-27字以内，不包含数字和标点符号");
				} else {
					view.showWarningTv(false, "");
				}
				break;
			case 2:
				if (TextUtils.isEmpty(mPassenger.lastName)) {
					isFullInput = false;
					view.showWarningTv(true, "姓名不能为空，且在2-27字以内，不包含数字和标点符号");
				} else if (!StringUtils.isEnglish(mPassenger.lastName)) {
					isFullInput = false;
					view.showWarningTv(true, "姓名不能为空，且在2-27字以内，不包含数字和标点符号");
				} else {
					view.showWarningTv(false, "");
				}
				break;
			case 3:
				if (TextUtils.isEmpty(mPassenger.mobile)) {
					isFullInput = false;
					view.showWarningTv(true, "手机号不能为空");
				} else if (mPassenger.mobile.length() < 11) {
					isFullInput = false;
					view.showWarningTv(true, "请输入正确的手机号");
				} else {
					view.showWarningTv(false, "");
				}
				break;
			case 4:
				if (TextUtils.isEmpty(mPassenger.address)) {
					isFullInput = false;
					view.showWarningTv(true, "请输入正确的地址");
				} else {
					view.showWarningTv(false, "");
				}
				break;
			case 5:
				if (TextUtils.isEmpty(mPassenger.idCardNo)) {
					isFullInput = false;
					view.showWarningTv(true, "请填写正确的证件号");
				}else if ("身份证".equals(mPassenger.idCardName)) {
					if(mPassenger.idCardNo.length()!=18){
						isFullInput = false;
						view.showWarningTv(true, "请填写正确的身份证号");
					}else{
						view.showWarningTv(false, "");
					}
				}else{
					view.showWarningTv(false, "");
				}
				break;
			}
		}
		return isFullInput;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 99:
				if (data != null) {
					Uri localUri = data.getData();
					Log.d(TAG, "contactData = " + localUri);
					if (localUri != null) {
						String phoneNumber = "";
						// The picked contact's row is queried first to learn whether it has any
						// phone number and to get its id.
						Cursor cursor = managedQuery(localUri, null, null,
								null, null);
						try {
							if (!cursor.isClosed() && cursor.moveToFirst()) {
								int hasPhoneNumberIndex = cursor
										.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
								int hasPhoneNumber = cursor
										.getInt(hasPhoneNumberIndex);
								if (hasPhoneNumber > 0) {
									int idIndex = cursor
											.getColumnIndex(ContactsContract.Contacts._ID);
									String idValue = cursor.getString(idIndex);
									Cursor phone = this
											.getContentResolver()
											.query(Phone.CONTENT_URI,
													null,
													Phone.CONTACT_ID + "=?",
													new String[] { idValue },
													null);
									try {
									if (!phone.isClosed() && phone.moveToFirst()) {
										// Walks all phone rows of the contact, so the number kept
										// is the last one the query returns.
										while (!phone.isAfterLast()) {
											int index = phone
													.getColumnIndex(Phone.NUMBER);
											phoneNumber = phone
													.getString(index);
											phone.moveToNext();
										}
									}
									} finally {
										phone.close();
									}
								}
							}
						} catch (Exception e) {
							android.util.Log.d(TAG, "onActivityResult e = " + e.toString());
						} finally {
							// The cursor is closed by hand only on API levels below 14.
							if (Build.VERSION.SDK_INT < 14) {
								cursor.close();
							}
							// Runs even if the lookup threw, capturing the typed fields before the
							// refresh rebinds them from mPassenger.
							saveInputText();
							// 去掉号码中的空格
							if (!TextUtils.isEmpty(phoneNumber)) {
								// Spaces are removed before storing, e.g. "138 0013 8000" becomes
								// "13800138000"; an empty result leaves the mobile unchanged.
								phoneNumber = phoneNumber.replace(" ", "");
								mPassenger.mobile = phoneNumber.trim();
								mAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The hardware back key goes through back() so unsaved input triggers the same
		// confirmation as the on-screen back button.
		case KeyEvent.KEYCODE_BACK:
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void hideKeyboard(IBinder binder) {
		// A view not yet attached has no window token, so nothing is hidden then.
		if (binder != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(binder,
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 跳转编辑或新游客信息
	public static void enterCommonPassengerEdit(Activity activity,
			UserTemplate passengerTemplate, Passenger passenger,
			boolean isChooseAddress, int ticketPosition, int passengerPosition) {
		// Starts the screen under request code 198; the caller gets the "passenger",
		// "passenger_position" and "ticketPosition" extras back in its onActivityResult. A null
		// passenger opens add mode.
		Intent intent = new Intent(activity, CommonPassengerEditActivity.class);
		intent.putExtra(BUNDLE_KEY_PASSENGER_TEMPLATE, passengerTemplate);
		intent.putExtra(BUNDLE_KEY_PASSENGER_IS_CHOOSE_ADDRESS, isChooseAddress);
		intent.putExtra(BUNDLE_KEY_PASSENGER_PASSENGER, passenger);
		intent.putExtra(BUNDLE_KEY_PASSENGER_PASSENGER_POSITION,
				passengerPosition);
		intent.putExtra("ticketPosition", ticketPosition);
		activity.startActivityForResult(intent, 198);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forward results to ElongPermissions
		ElongPermissions.onRequestPermissionsResult(requestCode, permissions,
				grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		Log.d(TAG,
				"onPermissionsGranted:" + requestCode + ":" + perms.size());

		if (requestCode == RC_CONTACT_PERM) {
			gotoPickContact();
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Log.d(TAG,
				"onPermissionsDenied:" + requestCode + ":" + perms.size());

		if (requestCode == RC_CONTACT_PERM) {

			// Only a permanent denial offers the settings dialog, since the system will no longer
			// ask; an ordinary denial does nothing.
			if (ElongPermissions.somePermissionPermanentlyDenied(this, perms)) {
				new AppSettingsDialog.Builder(this)
						.setRationale(
								getString(R.string.permission_contact))
						.setTitle(getString(R.string.permission_title))
						.setThemeResId(
								android.R.style.Theme_DeviceDefault_Light_Dialog)
						.setNegativeButton(android.R.string.cancel)
						.setPositiveButton(android.R.string.ok).build().show();
			}
		}
	}
}
