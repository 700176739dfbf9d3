/*
 * Handles package broadcasts for this app only. After a package replace it can relaunch the launch
 * activity, and for any broadcast about its own package it deletes the downloaded APK.
 */
package tvcom.varexts17362.libanetvapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Relaunches the app after it has been replaced by an update and removes the downloaded APK.
 */

public class PackageReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent)
	{
		// The data URI has the form package:<name>, so its scheme-specific part is the package
		// name.
		if(!context.getApplicationInfo().packageName.equals(
				intent.getData().getSchemeSpecificPart())){
			return;
		}
		if (ApkUpdater.AUTO_START_AFTER_UPDATE &&
				!intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) &&
				intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			Intent launchIntent =
					new Intent();
			launchIntent.setClassName(context, AneGlobals.APP_LAUNCH_ACTIVITY);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launchIntent);
		}
		File apkFile = ApkUpdater.getOutputFileExt(context);
		if (apkFile.exists()) apkFile.delete();
	}
}
