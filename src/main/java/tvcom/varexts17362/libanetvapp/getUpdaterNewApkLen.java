/*
 * Returns the new APK length from the shared updater, or -1 when no updater exists. Together with
 * getUpdaterDownloadBytes it gives a progress ratio: for example, 512000 of 2048000 bytes is 25%.
 * Exceptions are logged and give null.
 */
package tvcom.varexts17362.libanetvapp;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class getUpdaterNewApkLen implements FREFunction {

  private static final String TAG = "getUpdaterNewApkLen";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
      
      FREObject r = null; 
  
      try {
          ApkUpdater s = createApkUpdater.getUpdater();
          if (s == null)
          {
              r = FREObject.newObject(-1);              
          } else {
              r = FREObject.newObject(s.getNewApkLen());
          }
        
      } catch (Exception e) {
      
          Log.d(getUpdaterNewApkLen.TAG, e.getMessage());
          e.printStackTrace();
      }
      
      return r;
  }

}
