/*
 * Reads device identifiers through Android system services. Each method catches any exception,
 * prints it and returns the value it held at that point.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class DeviceInfo {

	// 获得WiFi mac地址
	public static String getWifiMacAddress(Application application) {
		// Stays "" when the network type is not WIFI, or when reading the connection info throws.
		String macAddress = "";
		try {
			// The MAC address is read only when NetworkTypeUtils reports WIFI; otherwise "" is
			// returned.
			if (NetworkTypeUtils.getNetworkType(application)
					== NetworkTypeUtils.WIFI) {

				WifiManager wifiManager = (WifiManager) application
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				macAddress = wifiInfo.getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	/**
	 * 获取设备Id
	 */
	public static String getDeviceId(Application application) {
		String deviceId = "";
		try {
			TelephonyManager telManager = (TelephonyManager) application
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns whatever TelephonyManager reports, which may be null; "" is returned only if
			// an exception occurs before the assignment.
			deviceId = telManager.getDeviceId();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return deviceId;
	}

	/**
	 * 获取运营商类型
	 */
	public static String getOperatorType(Application application) {
		String operatorType = "";
		try {
			TelephonyManager telManager = (TelephonyManager) application
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = telManager.getSubscriberId();
			// Reset to null, so an empty IMSI, a null IMSI or one matching none of the listed
			// prefixes returns null. An exception thrown before this line still returns "". For
			// example, an IMSI starting with "46002" takes the first branch and yields "1".
			operatorType = null;
			if ((imsi != null) && (!imsi.equals(""))) {
				if ((imsi.startsWith("46000")) || (imsi.startsWith("46002"))) {
					operatorType = "1";
				} else if (imsi.startsWith("46001")) {
					operatorType = "2";
				} else if (imsi.startsWith("46003")) {
					operatorType = "3";
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return operatorType;
	}

}
