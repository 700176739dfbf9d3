package tvcom.varexts17362.libanetvapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Checks whether the app may install packages, opening the settings screen to ask for it otherwise.
 *
 */
public class checkPermissions implements FREFunction {

    /**
     * Only the error path of call() logs under this tag; checkInstallPermission logs through
     * AneGlobals.AppLog.
     */
    private static final String TAG = "checkPermissions";
    
    private FREContext mContext;

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        this.mContext = context;
        FREObject result = null; 
        
        try {
            // The result stays null only if creating the FREObject throws, since
            // checkInstallPermission catches its own errors.
            result = FREObject.newObject(this.checkInstallPermission());
        } catch (Exception e) {
      
            Log.d(checkPermissions.TAG, e.getMessage());
            e.printStackTrace();
        }

        return result; 
    } 

    // Returns 2 if installs are allowed, 1 if the settings screen was opened, 0 otherwise and -1 on error.
    private int checkInstallPermission() {

        // Stays 0 below API 26 (O), where canRequestPackageInstalls does not exist and no settings
        // screen is opened.
        int ret = 0;
        
        try {
            
            AneGlobals.AppLog("checkInstallPermission(): start... sdk-" + Build.VERSION.SDK_INT + " - " + this.mContext.getActivity().getApplication().getPackageName() + " - -----------------------------------");
            
            // Short-circuit evaluation keeps canRequestPackageInstalls from being called below API
            // 26.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (this.mContext.getActivity().getApplication().getPackageManager().canRequestPackageInstalls())) {
                
                ret = 2;
                
            } else {
                
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    // The "package:" URI opens the settings page for this app only. A return of 1
                    // means the screen was shown, not that permission was granted.
                    this.mContext.getActivity().startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + this.mContext.getActivity().getApplication().getPackageName())));
                    ret = 1;
                }
                
            }
            
        } catch (Exception e) {
            AneGlobals.AppLog(e.getMessage());
            ret = -1;
        }
        
        AneGlobals.AppLog("checkInstallPermission(): result: " + ret);
        
        return ret;
        
    }
    
}
