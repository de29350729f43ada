// Stand-in for the host app's location callback: receives the fix, or null when locating failed.
package com.velralio.interfaces;

import com.baidu.location.BDLocation;

public interface RequestLocationListener {
    void onReceiveLocation(BDLocation location);
}
