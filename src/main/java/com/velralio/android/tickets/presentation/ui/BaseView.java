package com.velralio.android.tickets.presentation.ui;

/**
 * Base class for Presenter view, abstract component which can be reused for the
 * same Presenter with different implementation.
 * 
 * 
 */
public interface BaseView {

	/**
	 * show progress
	 * 
	 */
	public void showProgress();

	/**
	 * hide progress
	 * 
	 */
	public void hideProgress();
	
	/**
	 * 
	 * show network error
	 */
	public void showNetworkError();
	
	/**
	 * 
	 * show network time out
	 */
	public void showNetworkTimeout();
	
	/**
	 * 
	 * @param code
	 * @param desc
	 */
	public void showServerError(int code, String desc);
}
