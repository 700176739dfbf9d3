/*
 * Asks the shared updater to install its APK, then finishes the activity and ends the process with
 * status 0; returns -1 when no updater exists. System.exit does not return normally, so the value
 * 1 is not delivered. An exception from installAPK skips the exit and returns null.
 */
package tvcom.varexts17362.libanetvapp;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class installApk implements FREFunction {

  private static final String TAG = "installApk";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
      
      FREObject r = null; 
      
      try {
          ApkUpdater s = createApkUpdater.getUpdater();
          if (s == null)
          {
              r = FREObject.newObject(-1);              
          } else {
            
              s.installAPK();
              
              context.getActivity().finish();
              System.exit(0);

              r = FREObject.newObject(1);

          }
        
      } catch (Exception e) {
      
          Log.d(installApk.TAG, e.getMessage());
          e.printStackTrace();
      }

      return r;
  }

}
