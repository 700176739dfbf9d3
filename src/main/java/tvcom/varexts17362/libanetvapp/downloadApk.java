/*
 * Reports to AIR the result of the shared updater's checkPermDownloadAPK: 1 when it returns true,
 * 0 when false, and -1 when no updater has been created or it was released. On an exception the
 * message is logged and null is returned.
 */
package tvcom.varexts17362.libanetvapp;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class downloadApk implements FREFunction {

  private static final String TAG = "downloadApk";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
      
      AneGlobals.AppLog("downloadApk dddddddddddddddddddddddddddddddddddddddddddddddddd");
      
      FREObject r = null;

      try {
          ApkUpdater s = createApkUpdater.getUpdater();
          if (s == null)
          {
              r = FREObject.newObject(-1);                
          } else {
              
              if (s.checkPermDownloadAPK())
              {
                  r = FREObject.newObject(1);
              } else {
                  r = FREObject.newObject(0);
              }
          }
        
      } catch (Exception e) {
      
          AneGlobals.AppLog(e.getMessage());
          e.printStackTrace();
      }
      
      return r;
  }

}
