/*
 * Base for blocking progress dialogs: each constructor runs init, which asks the subclass for a
 * layout id through setParentView, then inflates that layout into a titleless dialog with a
 * transparent background.
 */
package com.velralio.android.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 耗时操作弹出的Dialog
 * 
 */
public abstract class BaseHttpDialog extends Dialog {
	
	protected int parentViewId ;
	protected View mainView ;

	protected BaseHttpDialog(Context context) {
		super(context);
		init(context);
	}

	public BaseHttpDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}
	
	protected void init(Context context){
		
		// Must run first, because parentViewId stays 0 until the subclass sets it here, and
		// inflate needs a real layout id.
		setParentView() ;
		
		// Android only accepts window features before any content is set, so this has to come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
		// 先得到构造器
        LayoutInflater inflater = LayoutInflater.from(context);
        // 得到加载view
        mainView = (View) inflater.inflate(parentViewId, null);
        setContentView(mainView);
        // 返回键不可取消dialog
        setCancelable(false);
	}
	
	public abstract void setParentView() ;
	
}
