/*
 * A popup window whose content is the inflated popup_booking layout; no size, focus or background
 * is set here.
 */
package com.velralio.android.tickets.presentation.ui.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import com.velralio.android.tickets.R;

public class BookWindow extends PopupWindow {

	public BookWindow(final Activity context) {
		setContentView(LayoutInflater.from(context).inflate(R.layout.popup_booking, null));
	}

}
