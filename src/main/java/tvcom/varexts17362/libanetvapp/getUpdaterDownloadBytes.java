/*
 * Returns the shared updater's downloaded byte count to AIR, or -1 when no updater exists.
 * Comparing it with the value from getUpdaterNewApkLen gives download progress. Exceptions are
 * logged, and the result is then null.
 */
package tvcom.varexts17362.libanetvapp;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class getUpdaterDownloadBytes implements FREFunction {

  private static final String TAG = "getUpdaterDownloadedB";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
  
      FREObject r = null;

      try {
          ApkUpdater s = createApkUpdater.getUpdater();
          
          if (s == null)
          {
              r = FREObject.newObject(-1);            
          } else {
              r = FREObject.newObject(s.getDownloadedBytes());
          }

      } catch (Exception e) {
          
          Log.d(getUpdaterDownloadBytes.TAG, e.getMessage());
          e.printStackTrace();

      }

      return r;
  }
}
