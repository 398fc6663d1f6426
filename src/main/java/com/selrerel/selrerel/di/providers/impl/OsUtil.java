/*
 * Wraps Android platform queries behind IOsUtil: resources, build and device info, storage, screen
 * metrics, connectivity and simple input validation. Each method reads from the injected Context
 * or static platform state, and no state is kept between calls.
 */
package com.selrerel.selrerel.di.providers.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.WindowManager;

import com.selrerel.selrerel.di.providers.IOsUtil;

import java.io.File;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class OsUtil implements IOsUtil {

	/**
	 * Requires at least one digit, one uppercase letter, one character from the listed symbol set,
	 * and six or more characters in total. For example "Abc12!" matches, while "abc12!" fails for
	 * lack of an uppercase letter.
	 */
	private final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Z])(?=.*[({\\[^\\-=$!|\"#%&`/':;@<_~,?*+.>\\]})]).{6,}$");

	private Context context;

	public OsUtil(Context context) {
		this.context = context;
	}

	@Override
	public String getString(int res) {
		return context.getString(res);
	}

	@Override
	public boolean isEmailValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	@Override
	public boolean isPasswordValid(String password) {
		return PASSWORD.matcher(password).matches();
	}

	@Override
	public String getAppVersion() {
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	@Override
	public String getDeviceModel() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Avoids repeating the manufacturer when the model name already starts with it; this
		// comparison is case-sensitive.
		if (model.startsWith(manufacturer)) {
			return model;
		} else {
			return manufacturer + " " + model;
		}
	}

	@Override
	public String getSystemName() {
		return "Android " + getOsVersion();
	}

	@Override
	public int getColor(int colorId) {
		return context.getResources().getColor(colorId);
	}

	@Override
	public long getFreeSpace() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long bytesAvailable;
		// Both factors are widened to long before multiplying, so large volumes do not overflow
		// int.
		bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
		return bytesAvailable;
	}

	@Override
	public boolean isFileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	@Override
	public String getLmFolder() {
		return context.getExternalCacheDir().getPath();
	}

	@Override
	public String getLMTempFolder() {
		return new File(getLmFolder(), "temp").getPath();
	}

	@Override
	public long getTimestamp() {
		DateTime dateTime = DateTime.now();
		return dateTime.getMillis();
	}

	@Override
	public float getDimen(int res) {
		// Returns the resource's dimension in pixels, rounded by the platform, as a float.
		return context.getResources().getDimensionPixelSize(res);
	}

	@Override
	public int getPxToDp(int px) {
		float density = context.getResources().getDisplayMetrics().density;
		// Divides by the density scale, so 300 px at density 2.0 gives 150 dp.
		float dp = px / density;
		return Math.round(dp);
	}

	@Override
	public String join(String divider, String[] words) {
		return TextUtils.join(divider, words);
	}

	@Override
	public String getBuildNumber() {
		return String.valueOf(41);
	}

	@Override
	public int getDpToPx(int dp) {
		float xDpi = context.getResources().getDisplayMetrics().xdpi;
		// Scales by the horizontal physical dpi over 160 rather than by density, so with an xdpi
		// of 320, 10 dp becomes 20 px.
		return Math.round(dp * (xDpi / 160));
	}

	@SuppressWarnings("deprecation")
	@Override
	public int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	@Override
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as offline.
		if (connectivity == null) return false;

		@SuppressWarnings("deprecation")
		NetworkInfo[] info = connectivity.getAllNetworkInfo();
		if (info != null) {
			// Returns true as soon as any network reports CONNECTED, whatever its type.
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String getDeviceID() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Override
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Unlike getDeviceModel, this comparison ignores case, and the result gets a capitalized
		// first letter.
		if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	@Override
	public String getDeviceBrand() {
		return Build.BRAND;
	}

	private String capitalize(String s) {
		// Null or empty input yields an empty string; otherwise only the first character is
		// uppercased.
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}
}
