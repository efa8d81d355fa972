/*
 * Singleton wrapper over the private "USER_INFO" SharedPreferences file. init must run before
 * getInstance, which otherwise returns null, and each init replaces the instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfoStore {

	private SharedPreferences prefs;

	private static UserInfoStore instance;

	private UserInfoStore() {

	}

	public static void init(Context context) {
		instance = new UserInfoStore();
		instance.prefs = context.getSharedPreferences("USER_INFO",
				Context.MODE_PRIVATE);
	}

	public static UserInfoStore getInstance() {
		return instance;
	}

	/**
	 * apply writes to disk asynchronously, whereas remove uses commit, which writes synchronously
	 * on the calling thread.
	 */
	public void putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void remove(String key) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(key);
		editor.commit();
	}
}
