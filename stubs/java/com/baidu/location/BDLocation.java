// Stand-in for the Baidu location SDK: one position fix with its address.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String addrStr;
    private final String city;

    /**
     * Every field is set through this constructor only; the Baidu SDK's BDLocation has a
     * no-argument constructor and setters.
     */
    public BDLocation(double latitude, double longitude, float radius, String addrStr, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude + " " + addrStr;
    }
}
