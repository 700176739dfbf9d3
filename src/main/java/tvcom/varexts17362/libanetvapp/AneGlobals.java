package tvcom.varexts17362.libanetvapp;

import com.adobe.fre.FREContext;

/**
 * Global variables and functions
 */
public class AneGlobals {
    public static FREContext freContext = null;
    public static final String APP_LAUNCH_ACTIVITY = "air.com.tvaidas.android.player.AIRAppEntry";

    public static final String APP_LOGTAG = "grojamtv";

    public static final int APP_PERMISSIONS_REQUEST_CODE = 1223;

    // Logging is disabled in this build
    public static void AppLog(String logMsg) {
    }
}
