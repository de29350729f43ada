/*
 * Callback that passes a clicked view together with its position.
 */
package com.velralio.android.tickets.presentation.ui.interfaces;

import android.view.View;

public interface RecommandItemClickListener {
	void onRecommandItecmClick(View view, int position);
}
