// Stand-in for AMap's location client (a device location service): no location service here, so a started
// location request answers its listener with an error code.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {

    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        if (listener != null) {
            // Called synchronously inside startLocation; AMap calls back later.
            listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION));
        }
    }

    public void stopLocation() {
    }

    public void onDestroy() {
    }
}
