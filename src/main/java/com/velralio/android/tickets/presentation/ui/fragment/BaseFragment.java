package com.velralio.android.tickets.presentation.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.velralio.android.base.dialog.HttpLoadingDialog;
import com.velralio.android.base.utils.DialogUtils;
import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.presenters.AbsPresenter;
import com.velralio.android.tickets.presentation.ui.BaseView;

/**
 * Base class of the ticket fragments, the fragment form of BaseActivity: it creates the presenter,
 * attaches itself as the presenter's view and shows the loading dialog and the error messages.
 *
 * @param <V> view the presenter talks to
 * @param <T> presenter of this fragment
 */
public abstract class BaseFragment<V extends BaseView, T extends AbsPresenter<V>> extends Fragment implements BaseView {

	private static final String TAG = "BaseFragment";

	/** presenter */
	public T mPresenter;

	private HttpLoadingDialog mHttpLoadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// createPresenter runs here, when getActivity() is already set.
		this.mPresenter = createPresenter();
		if (this.mPresenter != null) {
			this.mPresenter.attachView(this);
		}
		mHttpLoadingDialog = new HttpLoadingDialog(getActivity(), R.style.ThemeLoadingDialogStyle);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.mPresenter != null) {
			this.mPresenter.destroy();
		}
	}

	/**
	 * create presenter
	 */
	protected abstract T createPresenter();

	@Override
	public void showProgress() {
		if (!mHttpLoadingDialog.isShowing()) {
			mHttpLoadingDialog.show();
		}
	}

	@Override
	public void hideProgress() {
		try {
			mHttpLoadingDialog.dismiss();
		} catch (Exception e) {
			Log.d(TAG, "hideProgress e = " + e.toString());
		}
	}

	@Override
	public void showNetworkError() {
		hideProgress();
		if (getActivity() != null) {
			DialogUtils.showToast(getActivity(), R.string.unknown_error, true);
		}
	}

	@Override
	public void showNetworkTimeout() {
		hideProgress();
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "服务器连接超时了", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void showServerError(int errorCode, String errorDesc) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), errorDesc, Toast.LENGTH_SHORT).show();
		}
	}
}
