/*
 * Downloads an APK from a URL into the app's files directory on a background task, then opens the
 * system package installer on it. A caller builds an instance with the context, the URL and the
 * native-extension context. It may call checkPermDownloadAPK so the download waits for storage
 * permission, then polls getStatus, getNewApkLen and getDownloadedBytes. Meanwhile FetchApkTask
 * updates those fields and sends UPS, UPL and UPB status events. The most recently constructed
 * instance is kept in a static field for getApkUpdater. After the file is written, the task calls
 * installAPK, which sets a flag on ExtLibContext so that context can end the app when the activity
 * resumes.
 */
package tvcom.varexts17362.libanetvapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.RequestPermissionsResultCallback;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Simple class to download new version of Application APK and install it in Android
 */

@SuppressLint("NewApi")
public class ApkUpdater implements ActivityResultCallback, RequestPermissionsResultCallback, StateChangeCallback {
	private String mApkUrl;
	private Context mContext;
	private static final String TAG = "ApkUpdater";
	/**
	 * Read by PackageReceiver: when true, the app is relaunched after its package is replaced.
	 */
	public static Boolean AUTO_START_AFTER_UPDATE = false;
	/**
	 * When false, no storage permission is requested; the target directory is the internal files
	 * directory either way.
	 */
	public static Boolean USE_EXTERNAL_STORAGE = false;
	private static final String OUTPUT_FILE = "tempgrojamtv.apk";
	private static ApkUpdater mApkUpdate = null;
	/**
	 * Polled through getStatus: 0 before any download, 1 once the task starts, 3 when transfer or
	 * install throws, 4 when the URL or connection cannot be opened.
	 */
	private int mStatus;
	/**
	 * Content length reported by the server; HttpURLConnection gives -1 when the length is
	 * unknown.
	 */
	private int mNewApkLen;
	private int mDownloadedBytes;
	/**
	 * Counts progress callbacks so that the UPB event fires only on every tenth chunk.
	 */
	private int mProgCounter;
	private static final int PERMISSION_REQUEST_CODE = 123;
	private AndroidActivityWrapper _aaw = null;

	private FREContext mFreContext;

	public ApkUpdater(Context context, String apkUrl, FREContext freContext) {
		mStatus = 0;
		mNewApkLen = 0;
		mDownloadedBytes = 0;
		mProgCounter = 0;
		mContext = context;
		mApkUrl = apkUrl;
		// Each construction replaces the static instance returned by getApkUpdater.
		mApkUpdate = this;
		mFreContext = freContext;
	}

	public Integer getStatus() {
		return mStatus;
	}

	public Integer getNewApkLen() {
		return mNewApkLen;
	}

	public Integer getDownloadedBytes() {
		return mDownloadedBytes;
	}

	public void Close() {
		if (_aaw != null) {
			_aaw.removeActivityResultListener(this);
			_aaw.removeActivityStateChangeListner(this);
			_aaw.removeRequestPermissionsResultListener(this);
			_aaw = null;
		}
	}

	public static ApkUpdater getApkUpdater() {
		return mApkUpdate;
	}

	/**
	 * Builds a throwaway instance only to resolve the APK path; the static instance is saved and
	 * restored because the constructor overwrites it.
	 */
	public static File getOutputFileExt(Context context) {
		ApkUpdater current = mApkUpdate;
		ApkUpdater au = new ApkUpdater(context, "", null);
		mApkUpdate = current;
		return au.getOutputFile(0);
	}

	/**
	 * The type argument is ignored: every caller gets tempgrojamtv.apk in the internal files
	 * directory, and the directory is created if missing (a failed mkdirs is only logged).
	 */
	public File getOutputFile(int type) {
		File externalAppDir = mContext.getFilesDir();
		if (!externalAppDir.exists()) {
			if (!externalAppDir.mkdirs()) {
				AneGlobals.AppLog("Directory not created: "+externalAppDir.getPath());
			}
		}
		return new File(externalAppDir, OUTPUT_FILE);
	}

	public void downloadAPK() {
		// Runs asynchronously, so this returns before any byte is fetched.
		new FetchApkTask().execute(mApkUrl);
	}

	public void installAPK() {
		AneGlobals.AppLog("installAPK start...");
		File file = getOutputFile(1);
		AneGlobals.AppLog("installAPK(): size - "+file.length());
		try {
			// From Android N, a file URI handed to another app is rejected, so a content URI from
			// the FileProvider authority is used and read access is granted to the installer.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				checkResources();
				AneGlobals.AppLog("installAPK():1 "+file.exists());
				AneGlobals.AppLog("installAPK():2 "+mContext.getPackageName());
				// getUriForFile throws if this authority or path is not configured for the
				// provider; the catch below then sets status 3.
				Uri uri = GrojamFileProvider.getUriForFile(mContext, "tvcom.varexts17362.libanetvapp.provider", file);
				AneGlobals.AppLog(uri.toString());
				AneGlobals.AppLog("installAPK():3 ");
				AneGlobals.AppLog("installAPK():4 ");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} else {
				Intent promptInstall = new Intent(Intent.ACTION_VIEW)
						.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(promptInstall);
			}
			((ExtLibContext) mFreContext).UpdateStarted = true;
		} catch (Exception e) {
			// Also reached when mFreContext is null or not an ExtLibContext, because the flag is
			// set inside the try.
			mStatus = 3;
			AneGlobals.AppLog(e.toString());
		}
	}

	private boolean hasStoragePermission() {
		boolean retValue;
		int writeResult, readResult;

		try {
			AneGlobals.AppLog("hasStoragePermission(): start... sdk-"+Build.VERSION.SDK_INT);
			// Runtime permission only applies to external storage on API 23 and later; in every
			// other case the download may start at once.
			if (!USE_EXTERNAL_STORAGE || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				AneGlobals.AppLog("hasStoragePermission(): Permission is granted - sdk < 23");
				return true;
			} else {
				writeResult = mContext.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
				if (writeResult == PackageManager.PERMISSION_GRANTED) {
					AneGlobals.AppLog("hasStoragePermission(): write permission granted");
				}
				readResult = mContext.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
				if (readResult == PackageManager.PERMISSION_GRANTED) {
					AneGlobals.AppLog("hasStoragePermission(): read permission granted");
				}
				if (readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED) {
					retValue = true;
					AneGlobals.AppLog("hasStoragePermission(): Permissions is granted");
				} else {
					retValue = false;
					AneGlobals.AppLog("hasStoragePermission(): Permissions is revoked");
					// The request is asynchronous, and mContext must be an Activity or the cast
					// throws and false is returned. The answer goes to onRequestPermissionsResult,
					// which only logs it, so the caller has to call checkPermDownloadAPK again
					// after a grant.
					ActivityCompat.requestPermissions((Activity) mContext,
							new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
									"android.permission.READ_EXTERNAL_STORAGE"}, PERMISSION_REQUEST_CODE);
				}
				return retValue;
			}
		} catch (Exception e) {
			AneGlobals.AppLog(e.getMessage());
			retValue = false;
		}

		return retValue;
	}

	/**
	 * Returns whether the download was started; false means permission was missing and has been
	 * requested, or the check threw.
	 */
	public boolean checkPermDownloadAPK() {
		boolean permitted = hasStoragePermission();
		if (permitted) {
			this.downloadAPK();
		}
		return permitted;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AneGlobals.AppLog("ApkUpdater.onActivityResult(): " + requestCode + ":" + resultCode);
	}

	@Override
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
		AneGlobals.AppLog("ApkUpdater.onActivityStateChanged(): " + state);
		switch (state) {
			case STOPPED:
				break;
			case PAUSED:
			case STARTED:
			case DESTROYED:
			case RESUMED:
			case RESTARTED:
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		AneGlobals.AppLog("ApkUpdater.onConfigurationChanged(): ");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		AneGlobals.AppLog("ApkUpdater.onRequestPermissionsResult(): " + requestCode + ":" + permissions.toString());
	}

	private void checkResources() {
	}

	/**
	 * doInBackground runs on a worker thread and also calls installAPK there; onPreExecute and
	 * onProgressUpdate run on the UI thread.
	 */
	private class FetchApkTask extends AsyncTask<String, Integer, Void> {
		@Override
		protected Void doInBackground(String... urls) {
			try {
				URL url = new URL(urls[0]);
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				try {
					InputStream in = urlConnection.getInputStream();
					FileOutputStream fileOutput;
					File file;

					file = getOutputFile(0);

						AneGlobals.AppLog("downloading to: " + file.getAbsolutePath());
						// Any APK left from an earlier run is removed before the response code is
						// checked.
						if (file.exists()) {
							file.delete();
							AneGlobals.AppLog("file(" + file.getAbsolutePath() + ") DELETED");
						}
						// A non-200 response is thrown here and caught below as status 3.
						if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
							throw new IOException(urlConnection.getResponseMessage() + ": with " + urls[0]);

						if (USE_EXTERNAL_STORAGE) {
							fileOutput = new FileOutputStream(file);
						} else {
							// Both branches write the same path, since openFileOutput also places
							// OUTPUT_FILE in getFilesDir.
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
								// The package installer reads this file directly on older Android versions
								fileOutput = mContext.openFileOutput(OUTPUT_FILE,
										Context.MODE_WORLD_READABLE);
							} else {
								fileOutput = new FileOutputStream(file);
							}
						}

						// Sent as UPL before the body is read, so listeners know the total; -1
						// means the length is unknown.
						mNewApkLen = urlConnection.getContentLength();
						createApkUpdater.getmFREContext().dispatchStatusEventAsync(Integer.toString(mNewApkLen), "UPL");
						byte data[] = new byte[1024];
						int count;
						// read returns -1 at the end of the stream, and a chunk may be shorter
						// than 1024 bytes, so only count bytes are written and reported.
						while ((count = in.read(data)) > 0) {
							fileOutput.write(data, 0, count);
							publishProgress(count);
						}

						fileOutput.close();
						in.close();
						// Install starts straight after a complete download, still on the worker
						// thread.
						installAPK();
					} catch (Exception ex) {
						mStatus = 3;
						AneGlobals.AppLog("Failed to fetch URL: " + ex.getMessage());
					} finally {
						urlConnection.disconnect();
					}
			} catch (IOException ex) {
				// Only failures before the connection is used end up here, such as a malformed URL
				// or a failed openConnection.
				mStatus = 4;
				AneGlobals.AppLog("Failed to fetch URL: " + ex.getMessage());
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Counters are reset so that a repeated download reports from zero, and status 1 is
			// sent as UPS.
			mProgCounter = 0;
			mDownloadedBytes = 0;
			mStatus = 1;
			createApkUpdater.getmFREContext().dispatchStatusEventAsync(Integer.toString(mStatus), "UPS");
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			int cnt = progress[0];
			mDownloadedBytes += cnt;
			mProgCounter++;
			// Example: after 10 full 1024-byte chunks, UPB carries 10240; the chunks in between
			// update only the polled field.
			if ((mProgCounter % 10) == 0) {
				createApkUpdater.getmFREContext().dispatchStatusEventAsync(Integer.toString(mDownloadedBytes), "UPB");
			}
		}



		@Override
		protected void onPostExecute(Void result) {
		}
	}
}
