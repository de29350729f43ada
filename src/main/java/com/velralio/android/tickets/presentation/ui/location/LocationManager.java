/*
 * Reports a successful location only when ElongPermissions accepts the fine and coarse location
 * permissions and BDLocationManager says locating succeeded. A failed permission check
 * short-circuits, so the locator is not queried.
 */
package com.velralio.android.tickets.presentation.ui.location;

import android.Manifest;
import android.content.Context;

import com.velralio.utils.BDLocationManager;
import com.velralio.utils.permissions.ElongPermissions;

public class LocationManager {
	private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

	/**
	 * 是否定位成功
	 */
	public static boolean isLocateSuccess(Context mContext) {
		return ElongPermissions.hasPermissions(mContext, LOCATION) && BDLocationManager.getInstance().isLocateSuccess();
	}


}
