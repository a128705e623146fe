/*
 * Static helpers for device information and ringtone files. Display density, screen-size bucket,
 * screen pixel size and a device hash are computed on first call and kept in static fields, so
 * later calls return the first result whatever Context they pass. getScreenWidth and
 * getScreenHeight both read getDisplayPoint, which picks Display.getSize or reflective legacy
 * getters by SDK level. installRawRingtone copies a raw resource to an mp3 on external storage,
 * registers it in MediaStore through getMediaUriForFile or an insert, and sets it as a default
 * sound; deleteRingtone removes both the MediaStore row and the file.
 */
package com.ralsaTix.library.ui.utils;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {
	/**
	 * Set on the first call whose densityDpi matches a case; any other dpi leaves it null, so
	 * every call re-reads and returns null.
	 */
	private static DisplayDensity density = null;
	private static ScreenSize screenSize = null;
	/**
	 * Zero means not yet read; width and height are copied from the cached size point.
	 */
	private static int width = 0;
	private static int height = 0;
	private static Point size = null;
	/**
	 * Null until a hash is built, and also after a failed attempt, so the next call tries again.
	 */
	private static String deviceHash = null;

	@TargetApi(13)
	private static Point getDisplaySize(final Display display) {
		// The point starts at 0,0, so a display that writes nothing yields a 0 by 0 size.
		final Point point = new Point();
		point.set(0, 0);
		display.getSize(point);
		return point;
	}

	/**
	 * Reads the first row whose DATA column equals the file's absolute path, or returns null when
	 * no row matches. The returned URI is the path's audio content URI plus "/" and the row id,
	 * e.g. id 42 gives ".../42".
	 */
	public static Uri getMediaUriForFile(Context ctx, Uri baseUri, File f) {
		String[] mediaProjection = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA };
		// Matches rows whose stored path is exactly this absolute path string.
		String mediaSelection = MediaStore.Audio.Media.DATA + "=\"" + f.getAbsolutePath() + "\"";
		Cursor mediaCursor = ctx.getContentResolver().query(baseUri, mediaProjection, mediaSelection, null, null);
		// With no matching row the cursor is closed and null returned; installRawRingtone then
		// inserts a fresh row.
		if (!mediaCursor.moveToFirst()) {
			mediaCursor.close();
			return null;
		}

		long idMedia = mediaCursor.getLong(mediaCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
		mediaCursor.close();

		// In installRawRingtone this base equals the baseUri passed in, since both come from
		// getContentUriForPath on the same path.
		Uri mediaUri = Uri.parse(MediaStore.Audio.Media.getContentUriForPath(f.getAbsolutePath()).toString() + "/" + Long.toString(idMedia));
		return mediaUri;

	}

	public static DisplayDensity getDisplayDensity(Context context) {
		if (density == null) {
			switch (context.getResources().getDisplayMetrics().densityDpi) {
				case DisplayMetrics.DENSITY_LOW:
					density = DisplayDensity.ldpi;
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					density = DisplayDensity.mdpi;
					break;
				case DisplayMetrics.DENSITY_HIGH:
					density = DisplayDensity.hdpi;
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					density = DisplayDensity.xhdpi;
					break;
				case DisplayMetrics.DENSITY_XXHIGH:
					density = DisplayDensity.xxhdpi;
					break;
			}

		}
		return density;
	}

	/**
	 * The neutral OK button has no listener, so pressing it only closes the dialog.
	 */
	public static void showMessageDialog(Context context, String text) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setMessage(text).setNeutralButton("OK", null);
		alertbox.create().show();

	}

	/**
	 * The name is given without extension; "beep" with no destination targets the ringtones folder
	 * under external storage, file beep.mp3. Returns true only when the file existed and
	 * File.delete succeeded; the MediaStore delete result is ignored.
	 */
	public static boolean deleteRingtone(Context context, String filename, String destination) {

		if (destination == null || destination.equals("")) {
			destination = Environment.getExternalStorageDirectory().getPath() + "/media/audio/ringtones/";
		}
		filename = filename + ".mp3";

		// The folder is created even on this delete path, so a missing folder ends up existing and
		// empty.
		if (!new File(destination).exists()) {
			File destinationFile = new File(destination);
			destinationFile.mkdirs();
		}
		File to = new File(destination, filename);
		boolean exist = to.exists();

		if (exist) {

			Uri uri = MediaStore.Audio.Media.getContentUriForPath(to.getAbsolutePath());
			context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + to.getAbsolutePath() + "\"", null);
			return to.delete();
		} else {
			return false;
		}

	}

	/**
	 * Copies the raw resource only when the target file is absent. If it already exists, a media
	 * scan is requested and its existing MediaStore row is looked up; a new one is inserted only
	 * when there is none. Returns true when setting the default sound threw nothing.
	 */
	public static boolean installRawRingtone(RingtoneType type, Context ctx, int res, String filename, String title,
			String artist, String destination) {

		String sdcard = Environment.getExternalStorageDirectory().getPath();
		String defaultDestination = sdcard + "/media/audio/ringtones/";

		if (destination == null || destination.equals("")) {
			destination = defaultDestination;
		}
		filename = filename + ".mp3";

		if (!new File(destination).exists()) {
			File destinationFile = new File(destination);
			destinationFile.mkdirs();
		}

		// Reused below with a different meaning: true means a freshly written file whose row is
		// not looked up, false means an existing file whose row is searched first.
		boolean exist = true;
		File to = new File(destination, filename);
		exist = to.exists();
		if (!exist) {
			InputStream in = ctx.getResources().openRawResource(res);
			byte[] buffer = null;
			try {
				// The buffer is sized from available() and filled by one read call.
				buffer = new byte[in.available()];
				in.read(buffer);
				in.close();
			} catch (IOException e) {
				// A read failure returns false before anything is written.
				return false;
			}

			try {

				// The output path is built by plain string concatenation, so a separator is needed
				// here, unlike with File(destination, filename).
				if (!destination.endsWith("/")) {
					destination += "/";
				}
				// try-with-resources closes the stream even when the write throws.
				try (FileOutputStream out = new FileOutputStream(destination + filename)) {
					out.write(buffer);
					out.flush();
				}
			} catch (FileNotFoundException e) {
				return false;
			} catch (IOException e) {
				return false;
			}

			to = new File(destination, filename);
			exist = true;
		} else {
			// An existing file gets a media scan request, and exist flips to false so its current
			// row is looked up below.
			ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
					+ to.getAbsolutePath())));
			exist = false;
		}

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(to.getAbsolutePath());
		// A freshly copied file skips the lookup and always gets a new row; an existing file gets
		// one only when the lookup finds none.
		Uri ringtoneUri = exist ? null : getMediaUriForFile(ctx, uri, to);
		if (ringtoneUri == null) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, to.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, title);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.MediaColumns.SIZE, to.length());
			values.put(MediaStore.Audio.Media.ARTIST, artist);
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// Any row with the same path is deleted before the insert, so the path keeps a single
			// row.
			ctx.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + to.getAbsolutePath() + "\"",
					null);
			ringtoneUri = ctx.getContentResolver().insert(uri, values);
		}

		boolean result = false;
		try {
			// type holds one value, so at most one branch runs; a null type sets nothing yet still
			// returns true.
			if (type == RingtoneType.ringtone) {
				RingtoneManager.setActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
			}
			if (type == RingtoneType.notification_sound) {
				RingtoneManager.setActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_NOTIFICATION, ringtoneUri);
			}
			if (type == RingtoneType.alarm) {
				RingtoneManager.setActualDefaultRingtoneUri(ctx, RingtoneManager.TYPE_ALARM, ringtoneUri);
			}
			result = true;
		} catch (Exception e2) {
			result = false;
		}
		return result;
	}

	/**
	 * Reads width and height through reflection, and gives each failure kind its own negative
	 * pair: -1 missing method, -2 bad argument, -3 access denied, -4 invocation failure. These are
	 * non-zero, so getScreenWidth and getScreenHeight cache them like real sizes.
	 */
	private static Point getDisplaySizeLegacy(final Display display) {
		Point point;
		try {
			final Method getWidth = Display.class.getMethod( "getWidth" );
			final Method getHeight = Display.class.getMethod( "getHeight" );
			point = new Point( (Integer) getWidth.invoke( display ), (Integer) getHeight.invoke( display ) );
		} catch ( final NoSuchMethodException e ) {
			point = new Point( -1, -1 );
		} catch ( final IllegalArgumentException e ) {
			point = new Point( -2, -2 );
		} catch ( final IllegalAccessException e ) {
			point = new Point( -3, -3 );
		} catch ( final InvocationTargetException e ) {
			point = new Point( -4, -4 );
		}
		return point;
	}

	public static ScreenSize getScreenSize(Context context) {

		if (screenSize == null) {
			// The mask keeps only the size bits of screenLayout; an undefined or unknown size maps
			// to none, so unlike density this result is never null and is cached after one call.
			switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
				case Configuration.SCREENLAYOUT_SIZE_SMALL:
					screenSize = ScreenSize.small;
					break;
				case Configuration.SCREENLAYOUT_SIZE_NORMAL:
					screenSize = ScreenSize.normal;
					break;
				case Configuration.SCREENLAYOUT_SIZE_LARGE:
					screenSize = ScreenSize.large;
					break;
				case Configuration.SCREENLAYOUT_SIZE_XLARGE:
					screenSize = ScreenSize.xlarge;
					break;
				default:
					screenSize = ScreenSize.none;
					break;
			}
		}
		return screenSize;
	}

	public static int getScreenWidth(Context context) {

		// A width of 0 is re-read on each call but still comes from the cached size point.
		if (width == 0) {
			width = getDisplayPoint(context).x;
		}
		return width;
	}

	public static int getScreenHeight(Context context) {

		if (height == 0) {
			height = getDisplayPoint(context).y;
		}
		return height;
	}

	public static Point getDisplayPoint(Context context) {
		// Read once from the default display; later size or rotation changes are not reflected.
		if (size == null) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				size = getDisplaySize(display);
			} else {
				size = getDisplaySizeLegacy(display);
			}
		}
		return size;
	}

	public static String getDeviceHash(Context context) {

		// The hash is MD5 over device id, a build-based digit string, ANDROID_ID, Wi-Fi MAC and
		// Bluetooth address, written as 32 uppercase hex characters. Any exception leaves it null.
		if (deviceHash == null) {
			try {

				TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

				String deviceId = mTelephony != null ? mTelephony.getDeviceId() : "";

				// The % binds before +, so each length adds one digit: "35" plus the last digit of
				// 13 field lengths, 15 characters in all; a BRAND 12 characters long adds "2".
				String sysId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length()
						% 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
						+ Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
						+ Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
						+ Build.USER.length() % 10;

				String androidId = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);

				WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				String wifiMac = wm != null ? wm.getConnectionInfo().getMacAddress() : "";

				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				String bluetoothMac = (bluetoothAdapter != null) ? bluetoothAdapter.getAddress() : "";

				// Null parts are appended as the text "null" by string concatenation.
				String deviceHashUncoded = deviceId + sysId + androidId + wifiMac + bluetoothMac;

				MessageDigest m = null;
				try {
					m = MessageDigest.getInstance("MD5");
				} catch (NoSuchAlgorithmException e) {
					// When MD5 is unavailable m stays null, the update call throws, and the outer
					// catch sets the hash to null.
					e.printStackTrace();
				}

				m.update(deviceHashUncoded.getBytes(), 0, deviceHashUncoded.length());
				byte[] p_md5Data = m.digest();

				String p_md5 = new String();
				for (int i = 0; i < p_md5Data.length; i++) {
					// The mask turns the signed byte into 0 to 255; values up to 0xF get a leading
					// zero, so 0x0A becomes "0a" and then "0A", and 16 bytes give 32 characters.
					int b = (0xFF & p_md5Data[i]);

					if (b <= 0xF) {
						p_md5 += "0";
					}
					p_md5 += Integer.toHexString(b);
				}
				deviceHash = p_md5.toUpperCase();

			} catch (Exception e) {
				deviceHash = null;
			}

		}

		return deviceHash;

	}

}
