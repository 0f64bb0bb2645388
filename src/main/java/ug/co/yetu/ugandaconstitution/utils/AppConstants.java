/*
 * Holds the preference file name and the key names used in request payloads, plus small helpers: a
 * JSON description of the app and device, the device's Android ID, a local-time timestamp, and a
 * fade that ends by clearing or hiding a view.
 */
package ug.co.yetu.ugandaconstitution.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppConstants {
	public static final String PREFS_NAME = "ugandaconstitution";
	public static final String SAVED_VALUE_KEY = "saved_value";
	public static final String REQUEST_INFO_KEY = "request_info";
	public static final String STATUS_KEY = "status";
	public static final String APP_ID_KEY = "app_id";
	public static final String APP_ID = "ugandaconstitution";
	public static final String DEVICE_ID_KEY = "device_id";
	public static final String DEVICE_ID = "android";
	public static final String TOKEN_KEY = "token";
	public static final long ANIMATION_MILLIS = 1500;

	/**
	 * The app's package and version and the device's model and SDK level.
	 */
	public static JSONObject getRequestInfo(Context context) throws JSONException {
		JSONObject info = new JSONObject();
		info.put("package", context.getPackageName());
		try {
			// If the package lookup fails, the stack trace is printed and the object is returned
			// without a "version" key.
			info.put("version", context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		info.put("model", Build.MODEL);
		info.put("sdk", Build.VERSION.SDK_INT);
		return info;
	}

	public static String getDeviceToken(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String currentTimestamp() {
		// Locale.US keeps Latin digits whatever the device locale, and the time is in the device's
		// default zone. A new formatter per call avoids sharing SimpleDateFormat, which is not
		// thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/**
	 * Fades the view, then clears it if it is a text view or hides it otherwise.
	 */
	public static void animateView(View view) {
		AlphaAnimation fade = new AlphaAnimation(1f, 0.3f);
		fade.setDuration(ANIMATION_MILLIS);
		// The animation has no fill-after, so the view returns to full opacity when the 1500 ms
		// fade ends; the posted runnable, due at that same moment, then clears or hides it.
		view.startAnimation(fade);
		view.postDelayed(view instanceof TextView ? new TextClearer((TextView) view)
				: new ViewHider(view), ANIMATION_MILLIS);
	}
}
