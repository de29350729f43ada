/*
 * Callback that reports a selected value as an int type plus any number of extra arguments.
 */
package com.velralio.android.tickets.presentation.ui.interfaces;

public interface IValueSelectorListener {
	public void onValueSelected(final int type, final Object... args);
}
