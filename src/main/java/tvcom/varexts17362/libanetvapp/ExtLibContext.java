/*
 * Native-extension context that exposes the extension's functions to the AIR side by name and
 * listens to the host activity's lifecycle and permission results. On construction it registers
 * with the AIR activity wrapper; dispose undoes that and releases the wake lock. It ends the app
 * when the activity resumes after ApkUpdater has launched the installer. It also forwards the
 * outcome of the 1223 permission request as a PRM event.
 */
package tvcom.varexts17362.libanetvapp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.RequestPermissionsResultCallback;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ExtLibContext extends FREContext implements ActivityResultCallback, StateChangeCallback, RequestPermissionsResultCallback {
    private AndroidActivityWrapper _aaw;
    /**
     * Set by ApkUpdater.installAPK once the installer activity is started; it is never cleared
     * here.
     */
    public boolean UpdateStarted = false;

    public ExtLibContext() {
        // Registration happens in the constructor, so each context stays a listener until dispose
        // is called.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener(this);
        _aaw.addActivityStateChangeListner(this);
        _aaw.addRequestPermissionsResultListener(this);
    }

    @Override
    public void dispose() {
        WakeLock.releaseOnDispose();
        // The null check makes a second dispose do nothing.
        if (_aaw != null) {
            _aaw.removeActivityResultListener(this);
            _aaw.removeActivityStateChangeListner(this);
            _aaw.removeRequestPermissionsResultListener(this);
            _aaw = null;
        }
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A new map is built on each call; its keys are the names the AIR code invokes.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        functionMap.put("initFunction", new initFunction());
        functionMap.put("invertBoolean", new invertBoolean());
        functionMap.put("sumInts", new sumInts());
        functionMap.put("setKeepAwake", new setKeepAwake());
        functionMap.put("setKeepScreenOn", new setKeepScreenOn());
        functionMap.put("hookRemoteCapture", new hookRemoteCapture());
        functionMap.put("testFunction", new testFunction());
        functionMap.put("createApkUpdater", new createApkUpdater());
        functionMap.put("downloadApk", new downloadApk());
        functionMap.put("getUpdaterStatus", new getUpdaterStatus());
        functionMap.put("getUpdaterNewApkLen", new getUpdaterNewApkLen());
        functionMap.put("getUpdaterDownloadBytes", new getUpdaterDownloadBytes());
        functionMap.put("installApk", new installApk());
        functionMap.put("exitApp", new exitApp());
        functionMap.put("restartApp", new restartApp());
        functionMap.put("checkPermissions", new checkPermissions());

        return functionMap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AneGlobals.AppLog("ExtLibContext.onActivityResult(): " + requestCode + ":" + resultCode);
    }

    @Override
    public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state) {
        AneGlobals.AppLog("ExtLibContext.onActivityStateChanged(): " + state);
        switch (state) {
            case STOPPED:
                break;
            case PAUSED:
            case STARTED:
            case DESTROYED:
                break;
            case RESTARTED:
            case RESUMED:
                // Returning from the installer while an update exists: quit the app
                if (UpdateStarted && createApkUpdater.getUpdater() != null) {
                    // finish closes the activity, and System.exit then ends the whole process.
                    getActivity().finish();
                    System.exit(0);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AneGlobals.AppLog("ExtLibContext.onConfigurationChanged(): ");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AneGlobals.APP_PERMISSIONS_REQUEST_CODE) {
            // Starts at 1 only if results exist, so an empty result (an interrupted request)
            // yields 0. Example: two permissions with one denied sends "0".
            int allGranted = grantResults.length > 0 ? 1 : 0;
            // Assumes grantResults has the same length as permissions.
            for (int i=0; i<permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = 0;
                }
                AneGlobals.AppLog("ExtLibContext.onRequestPermissionsResult(): " + permissions[i] + ":" + grantResults[i]);
            }
            // The result is sent as the string "1" or "0" with code PRM.
            this.dispatchStatusEventAsync(Integer.toString(allGranted), "PRM");
        }
    }

}
