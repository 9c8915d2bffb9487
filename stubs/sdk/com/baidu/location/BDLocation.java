/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocation), which no registry serves.
 * One fix: latitude and longitude in degrees, and the city when the client asked for addresses.
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The city, or null unless the option's address type is "all". */
    public String getCity() {
        return city;
    }
}
