// Stand-in for AMap's location options: the settings are accepted and have no effect here.
package com.amap.api.location;

/**
 * Each setter only returns this; no option is stored or used.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode { Battery_Saving }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean active) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean enable) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        return this;
    }
}
