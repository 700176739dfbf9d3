package tvcom.varexts17362.libanetvapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Relaunches the app after it has been replaced by an update and removes the downloaded APK.
 */

public class PackageReceiver extends BroadcastReceiver {

	public void onReceive(Context paramContext, Intent paramIntent)
	{
		if(!paramContext.getApplicationInfo().packageName.equals(
				paramIntent.getData().getSchemeSpecificPart())){
			return;
		}
		if (ApkUpdater.AUTO_START_AFTER_UPDATE &&
				!paramIntent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) &&
				paramIntent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			Intent localIntent =
					new Intent();
			localIntent.setClassName(paramContext, AneGlobals.APP_LAUNCH_ACTIVITY_);
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			paramContext.startActivity(localIntent);
		}
		File localFile = ApkUpdater.getOutputFileExt(paramContext);
		if (localFile.exists()) localFile.delete();
	}
}
