// Stand-in for AMap's location result: only an error code, since no fix is ever made here.
package com.amap.api.location;

public class AMapLocation {

    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private final int errorCode;

    AMapLocation(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return null;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public String getCountry() {
        return null;
    }
}
