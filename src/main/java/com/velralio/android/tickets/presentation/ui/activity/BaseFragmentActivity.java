/*
 * Gives FragmentActivity screens the same presenter, loading-dialog and error handling as
 * BaseActivity. onCreate creates and attaches the presenter and builds the dialog, onDestroy
 * destroys the presenter, and isWindowLocked drops clicks that come within 500 ms of the last
 * accepted one.
 */
package com.velralio.android.tickets.presentation.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.velralio.android.base.dialog.HttpLoadingDialog;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.ui.BaseView;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseFragmentActivity<V extends BaseView, T extends AbsPresenter<V>> extends FragmentActivity
        implements BaseView {
    private static final String TAG = "BaseFragmentActivity";

    private HttpLoadingDialog mHttpLoadingDialog;
    /** presenter */
    protected T mPresenter;

    protected long mLastOnClickTime = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no null check, so createPresenter must return a presenter or onCreate throws.
        mPresenter = createPresenter();
        mPresenter.attachView(this);
        // The dialog is created in onCreate, so showProgress and the error callbacks need onCreate
        // to have run first.
        mHttpLoadingDialog = new HttpLoadingDialog(this, R.style.ThemeLoadingDialogStyle);

        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    @Override
    protected void onDestroy() {
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
        // The presenter is destroyed after the framework's onDestroy, and the image memory cache
        // is cleared before it.
        mPresenter.destroy();
    }

    @Override
    public void showProgress() {
        if (!mHttpLoadingDialog.isShowing()) {
            mHttpLoadingDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // Exceptions from dismiss are only logged, so calling hideProgress more than once does not
        // crash.
        try{
            mHttpLoadingDialog.dismiss();
        } catch (Exception e){
            Log.d(TAG, "hideProgress e = "+e.toString());
        }
    }

    @Override
    public void showNetworkError() {
        if (mHttpLoadingDialog.isShowing()) {
            mHttpLoadingDialog.dismiss();
        }
        // The network error is shown with a plain Toast, while the timeout below uses a fixed
        // string instead of a resource.
        Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetworkTimeout() {
        if (mHttpLoadingDialog.isShowing()) {
            mHttpLoadingDialog.dismiss();
        }
        Toast.makeText(this, "网络连接超时了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showServerError(int errorCode, String errorDesc) {
        Toast.makeText(this, errorDesc, Toast.LENGTH_SHORT).show();
    }
    
    public boolean isWindowLocked() {
        long current = SystemClock.elapsedRealtime();
        Log.d("time","current - mLastOnClickTime: " + (current - mLastOnClickTime) + ",current: " + current + ",mLastOnClickTime: " + mLastOnClickTime);
        // A click is accepted only when more than 500 ms have passed since the last accepted one,
        // and only an accepted click updates the stamp.
        if (current - mLastOnClickTime > 500) {
            mLastOnClickTime = current;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Called once in onCreate, before attachView.
     */
    protected abstract T createPresenter();
    
}
