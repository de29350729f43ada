// Stand-in for the Baidu map SDK: a marker image (the stand-in draws nothing, so it keeps no pixels).
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    public void recycle() {
    }
}
