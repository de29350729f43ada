/*
 * Gives ticket activities a presenter, a loading dialog and the shared error handling of BaseView.
 * onCreate creates the presenter through the subclass and attaches this activity to it, then
 * builds the loading dialog. onDestroy destroys that presenter again. The progress and error
 * callbacks show, hide or dismiss that one dialog and show toasts. isWindowLocked lets subclasses
 * ignore clicks that come too close together.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velralio.android.base.dialog.HttpLoadingDialog;
import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.ui.BaseView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base class for all concrete activities in the ticket UI module, base Activity
 * will create a presenter,and presenter should be instance of presenter
 * 
 * 
 * @param <V>
 *            base view,which can cover different presenter
 * @param <T>
 *            base presenter,used to common logic
 */
public abstract class BaseActivity<V extends BaseView, T extends AbsPresenter<V>> extends Activity implements BaseView {

	private static final String TAG = "BaseActivity";

	/** presenter */
	public T mPresenter;

	/**
	 * Starts at 0, so the first check after boot passes whenever the elapsed realtime is above 500
	 * ms.
	 */
	protected long mLastOnClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null presenter is allowed here, and both attachView and destroy are skipped for it.
		this.mPresenter = createPresenter();
		if (this.mPresenter != null) {
			this.mPresenter.attachView(this);
		}
		// The dialog exists only after onCreate, so the progress and error callbacks need onCreate
		// to have run.
		mHttpLoadingDialog = new HttpLoadingDialog(this, R.style.ThemeLoadingDialogStyle);
		if (Build.VERSION.SDK_INT >= 26) {
			// On API 26 and later the whole window and its children are kept out of autofill.
			getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
		}
	}

	private HttpLoadingDialog mHttpLoadingDialog;

	public HttpLoadingDialog getLoadingDialog() {
		return mHttpLoadingDialog;
	}

	@Override
    public Resources getResources() {
        // Every call resets the resources to a default Configuration, so device settings such as
        // font scale do not apply to this activity's resources.
        Resources res = super.getResources();    
        Configuration config=new Configuration();    
        config.setToDefaults();    
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

	@Override
	protected void onDestroy() {
		// The image loader is a singleton, so this clears the memory cache that all screens share.
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
		if (this.mPresenter != null) {
			this.mPresenter.destroy();
		}
	}

	/**
	 * get presenter
	 * 
	 */
	public T getPresenter() {
		return this.mPresenter;
	}

	/**
	 * create presenter
	 * 
	 */
	protected abstract T createPresenter();

	@Override
	public void showProgress() {
		if (!mHttpLoadingDialog.isShowing()) {
			mHttpLoadingDialog.show();
		}
	}

	/**
	 * 结束loading
	 * 
	 */
	@Override
	public void hideProgress() {
		// Any exception from dismiss is logged and swallowed, so hiding progress never crashes the
		// activity.
		try {
			mHttpLoadingDialog.dismiss();
		}catch (Exception e){
			Log.d(TAG, "hideProgress e = "+e.toString());
		}
	}

	@Override
	public void showNetworkError() {
		if (mHttpLoadingDialog.isShowing()) {
			mHttpLoadingDialog.dismiss();
		}
		DialogUtils.showToast(this, R.string.unknown_error, true);
	}

	@Override
	public void showNetworkTimeout() {
		if (mHttpLoadingDialog.isShowing()) {
			mHttpLoadingDialog.dismiss();
		}
		Toast.makeText(this, "服务器连接超时了", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showServerError(int errorCode, String errorDesc) {
		// Unlike the network callbacks, this leaves the loading dialog as it is.
		Toast.makeText(this, errorDesc, Toast.LENGTH_SHORT).show();
	}

	//屏蔽多次点击
	public boolean isWindowLocked() {
		long current = SystemClock.elapsedRealtime();
        Log.d("time","current - mLastOnClickTime: " + (current - mLastOnClickTime) + ",current: " + current + ",mLastOnClickTime: " + mLastOnClickTime);
		// Clicks at 1000 and 1300 ms are 300 apart, so the second returns true; a click at 1600 ms
		// is 600 past the stamp, returns false and moves the stamp to 1600. A locked call never
		// moves the stamp.
		if (current - mLastOnClickTime > 500) {
			mLastOnClickTime = current;
			return false;
		} else {
            return true;
        }
	}
	
}
