/*
 * Requests a single location fix from the AMap client as soon as an instance is built, and
 * publishes the result into public static fields that other code reads. The constructor sets
 * battery-saving, one-shot mode with address lookup and mock positions disabled, then starts the
 * request. The inner listener gets the callback, copies city, coordinates and country on success,
 * and then shuts the client down.
 */
package tv.privonex.base.po;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class POLocation {
    /**
     * These statics outlive the instance: a null or failed result only blanks address, so
     * latitude, longitude and country keep the last successful values, or 0.0 and null if no fix
     * has arrived yet.
     */
    public static double latitude;
    public static double longitude;
    public static String address;
    public static String country;

    private AMapLocationClient client;

    public POLocation(Context context) {
        client = new AMapLocationClient(context);
        client.setLocationListener(new LocationListener());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setInterval(2000L);
        client.setLocationOption(option);
        client.startLocation();
    }

    class LocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation == null) {
                address = "";
            } else {
                if (aMapLocation.getErrorCode() != 0) {
                    address = "";
                } else {
                    address = aMapLocation.getCity();
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    country = aMapLocation.getCountry();
                }
            }
            // The request is one-shot, so the client is stopped and destroyed after any result.
            client.stopLocation();
            client.onDestroy();
        }
    }
}
