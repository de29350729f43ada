/*
 * A booking-form row that inflates into itself a title with an optional arrow, an input field with
 * a clear icon, an optional clickable right-side area, a warning line and a divider. initData sets
 * the label, input type and which clickable parts appear, and the five-argument overload then
 * applies a hint, length limit and key rules chosen by a view type number. Clicks on the title row
 * or the right area go through this view's onClick to the matching OnImageLayoutClickListener. A
 * text watcher keeps the clear icon visible only while the trimmed input is non-empty, unless
 * setShowClearIcon(false) was called.
 */
package com.velralio.android.tickets.presentation.ui.customview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.converter.PassengerConverter;

/**机票预订页面通用旅客新增 自定义view
 */
public class CustomOrderEditView extends LinearLayout implements View.OnClickListener {

	//标题
	private TextView title;
	//标题旁的箭头的View,标题和他和容器都可以点击
	private ImageView arrowImage;
	private View titleLl;
	
	//中间的 编辑框
	private EditText editText;
	
	//右侧可点击的图标
	private ImageView rightImag;
	//上述图标的父view
	private View rightView;
	
	//编辑框下方的提醒textview,内容可以按需增删
	private TextView warningTv;
	
	//分割线
	private View dividerView;
	
	//清除内容图标
	private ImageView editClearIcon;
	
	private boolean isShowArrow = false;
	private boolean isShowRightClickView = false;
	
	private Context mContext;
	private Resources mResources;
	float titleTextSize;
	private int titleTextColor;
	float editTextSize;
	private int editTextColor;
	private int editHintTextColor;
	
	private int leftImageSrc;
	private int leftImageWidth;
	private int leftImageHeight;
	
	private int rightImageSrc;
	private int rightImageWidth;
	private int rightImageHeight;
	
	private OnImageLayoutClickListener onLeftImageClickListener;
	private OnImageLayoutClickListener onRightImageClickListener;
	/**
	 * Checked on each text change; turning it off stops further updates but leaves the icon as it
	 * last was.
	 */
	private boolean showClearIcon = true;

	/**
	 * Only the XML-inflation constructor exists; inflating with this view as root attaches the
	 * layout's children directly under it, so initView can find them.
	 */
	public CustomOrderEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mResources = mContext.getResources();
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.order_fill_edit_item_layout, this);
		initView(attrs);
	}

	private void initView(AttributeSet attrs){
		titleLl = findViewById(R.id.title_item_ll);
		title = (TextView) findViewById(R.id.title);
		arrowImage = (ImageView) findViewById(R.id.arrow_imge);
		editText = (EditText) findViewById(R.id.input_edit);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (showClearIcon) {
					// Example: input of two spaces trims to empty, so the icon is hidden, while
					// "a" shows it.
					editClearIcon.setVisibility((!TextUtils.isEmpty(s.toString().trim())) ? View.VISIBLE : View.GONE);
				}
			}
		});
		rightImag = (ImageView) findViewById(R.id.right_click_image);
		rightView = findViewById(R.id.right_click_ll);
		warningTv = (TextView) findViewById(R.id.warning_tv);
		dividerView = findViewById(R.id.vertical_divide_line);
		editClearIcon = (ImageView) findViewById(R.id.edit_clear_icon);
		editClearIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text triggers the watcher again, which then hides the icon.
				editText.setText("");
			}
		});
	}

	public void setShowClearIcon(boolean showClearIcon) {
		this.showClearIcon = showClearIcon;
	}

	private int positoin;
	public void setPosition(int position) {
		positoin = position;
	}
	/**
	 * Clicks arrive here only after initData registered this view on the title row or the right
	 * area; a listener left null makes the click do nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
			case R.id.title_item_ll:
				if (onLeftImageClickListener != null) {
					onLeftImageClickListener.onImageLayoutClick();
				}
				break;
			case R.id.right_click_ll:
				if (onRightImageClickListener != null) {
					onRightImageClickListener.onImageLayoutClick();
				}
				break;
			default:
				break;
			}
		}
	}
	
	
	public interface OnImageLayoutClickListener {
		void onImageLayoutClick();
	}
	public void setOnLeftImageClickListener(OnImageLayoutClickListener onLeftImageClickListener) {
		this.onLeftImageClickListener = onLeftImageClickListener;
	}
	public void setOnRightImageClickListener(OnImageLayoutClickListener onRightImageClickListener) {
		this.onRightImageClickListener = onRightImageClickListener;
	}
	
	/**
	 * 根据传入的boolean值设置 提醒TextView的 是否showwarningTv
	 * @param showwarningTv  boolean值
	 * @param warningTxt 要显示的内容
	 */
	public void showWarningTv(boolean showwarningTv,String warningTxt){
		// Hiding the warning also clears its text.
		if (showwarningTv) {
			warningTv.setVisibility(View.VISIBLE);
			warningTv.setText(warningTxt);
		}	else {
			warningTv.setVisibility(View.GONE);
			warningTv.setText("");
		}
	}
	
	/**
	 * @Description 设置该分割线是否可见
	 * @param isShowDivide
	 */
	public void setDividerViewVisibility(boolean isShowDivide){
		int visibility = isShowDivide ? View.VISIBLE : View.GONE;
		dividerView.setVisibility(visibility);
	}
	
	/**设置rightImag这个view的图片
	 * @param drawable
	 */
	public void setRightClickImag(Drawable drawable){
		rightImag.setImageDrawable(drawable);
	}
	
	//初始化数据
	public void initData(PassengerConverter.EditViewModel model){
		initData(model.text,model.inputType,model.isShowArrow,model.isShowRightClickView,model.viewType);
	}
	
	/**
	 * With isShowArrow false the arrow is hidden, but a click listener set by an earlier call
	 * stays on the title row.
	 */
	public void initData(String tittleTxt,int editInputType,boolean isShowArrow,boolean isShowRightClickView) {
		this.title.setText(tittleTxt);
		// The input type is set before the view type rules run, so a key listener set later in
		// cases 3 and 5 replaces the input type set here.
		this.editText.setInputType(editInputType);
		if (isShowArrow) {
			//显示箭头
			titleLl.setOnClickListener(this);
			arrowImage.setVisibility(View.VISIBLE);
		}else {
			arrowImage.setVisibility(View.GONE);
		}
		if (isShowRightClickView) {
			//显示右侧可点击view
			rightView.setVisibility(View.VISIBLE);
			rightView.setOnClickListener(this);
		}else {
			rightView.setVisibility(View.GONE);
		}
	}
	public void initData(String tittleTxt,int editInputType,boolean isShowArrow,boolean isShowRightClickView,int viewType) {
		//初始化基本数据
		initData(tittleTxt, editInputType, isShowArrow, isShowRightClickView);
		//初始化不同注册类型 
		switch (viewType) {
		case 0:
			editText.setHint("需与证件上的姓名一致");
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(27)});//char最多27位
			break;
		case 1:
			editText.setHint("First Name,如MEIMEI");
			break;
		case 2:
			editText.setHint("Last Name,如HAN");
			break;
		case 3:
			editText.setHint("接收确认短信");
			editText.setKeyListener(DigitsKeyListener.getInstance());//只能输入数字
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});//char最多11位
			break;
		case 4:
			//备注最多限制输入200char
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});//char最多200位
			break;
		case 5:
			editText.setHint("请输入证件号");
			
			// Reads the title set just above, so the 18-character limit and the custom keys apply
			// only when the title equals "身份证"; any other title gets just the hint.
			String cardTypeStr = this.getTitle();//返回证件的类型的string
			if ("身份证".equals(cardTypeStr)) {
				//证件最大长度是18
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
				// Only the digits and x, y, z in either case are accepted; any other character
				// typed is dropped.
				editText.setKeyListener(new DigitsKeyListener(){

					@Override
					protected char[] getAcceptedChars() {//表示可以输入的字符
						char[] strList={
								'0','1','2','3','4','5','6','7','8','9','x','y','z','X','Y','Z'
						};
						return strList;
					}

					@Override
					public int getInputType() { //指定输入的类型
						return 16;
					}
				});
			}
			break;
		default:
			break;
			}
	}
	
	public void setHintText(String hintText){
		this.editText.setHint(hintText);
	}
	
	
	/**
	 * @Description 重新设置标题
	 * @param tittleTxt
	 */
	public void setTitle(String tittleTxt) {
		this.title.setText(tittleTxt);
	}
	
	/**
	 * @Description 获取title的内容 ，比如："身份证"/"USA"之类
	 * @return String
	 */
	public String getTitle(){
		return title.getText().toString();
	}
	
	/**
	 * Removing the key listener blocks keyboard input, but setEditText can still change the text.
	 */
	public void setEditTextUnEditable() {
		editText.setKeyListener(null);
	}
	
	public EditText getEditText(){
		return editText;
	}
	
	public String getInputString(){
		return editText.getText().toString();
	}
	
	public void setEditText(String text) {
		// Null and empty both become "", so the field is cleared in either case.
		editText.setText(TextUtils.isEmpty(text) ? "" : text);
	}
}
