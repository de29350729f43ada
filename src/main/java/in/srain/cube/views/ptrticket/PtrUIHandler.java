/*
 * UI callbacks named for refresh stages (reset, prepare, begin, complete), plus position changes
 * that carry touch state, a status byte and a PtrIndicator.
 */
package in.srain.cube.views.ptrticket;

import in.srain.cube.views.ptrticket.indicator.PtrIndicator;

public interface PtrUIHandler {
	public void onUIReset(PtrFrameLayout frame);

	public void onUIRefreshPrepare(PtrFrameLayout frame);

	public void onUIRefreshBegin(PtrFrameLayout frame);

	public void onUIRefreshComplete(PtrFrameLayout frame);

	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
