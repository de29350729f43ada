/*
 * Callbacks that take a PtrFrameLayout: one answers whether a refresh may start, given the content
 * and header views, and the other begins it.
 */
package in.srain.cube.views.ptrticket;

import android.view.View;

public interface PtrHandler {

	public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

	public void onRefreshBegin(final PtrFrameLayout frame);
}
