/*
 * Passes the shared updater's getStatus value to AIR unchanged, or -1 when createApkUpdater has
 * not made an updater or releaseUpdater has cleared it. Any exception, including one from
 * getStatus, is logged and the result is null.
 */
package tvcom.varexts17362.libanetvapp;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class getUpdaterStatus implements FREFunction {

  private static final String TAG = "getUpdaterStatus";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
      
      FREObject r = null; 

      try {
          ApkUpdater s = createApkUpdater.getUpdater();
          
          if (s == null)
          {
              r = FREObject.newObject(-1);            
          } else {
              r = FREObject.newObject(s.getStatus());
          }
        
      } catch (Exception e) {
      
          Log.d(getUpdaterStatus.TAG, e.getMessage());
          e.printStackTrace();
          
      }
      
      return r;
  }
}
