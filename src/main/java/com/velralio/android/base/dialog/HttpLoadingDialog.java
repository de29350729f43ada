/*
 * Loading dialog that supplies the loading_dialog layout and, after the base setup, makes the
 * screen behind it dim only slightly.
 */
package com.velralio.android.base.dialog;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.velralio.android.tickets.R;

/**
 * 耗时操作弹出的Dialog
 * 
 */
public class HttpLoadingDialog extends BaseHttpDialog {

	public HttpLoadingDialog(Context context) {
		super(context);
	}

	public HttpLoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void setParentView() {
		parentViewId = R.layout.loading_dialog;
	}
	
	@Override
	protected void init(Context context) {
		// init is called from the base constructor, so this runs during construction; dimAmount
		// ranges from 0 (no dimming) to 1 (fully dark).
		super.init(context) ;
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 背景变暗的程度
		lp.dimAmount = 0.18f;
		window.setAttributes(lp);
	}
}
