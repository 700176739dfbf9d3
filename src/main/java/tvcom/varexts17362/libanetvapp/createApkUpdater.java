/*
 * Creates the shared ApkUpdater from the URL in the first argument. It keeps the updater and the
 * creating context in static fields, which the download, status, length, byte-count and install
 * functions read through getUpdater. Returns "OK", or the exception message if construction fails.
 */
package tvcom.varexts17362.libanetvapp;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class createApkUpdater implements FREFunction {

  private static final String TAG = "createApkUpdater";
  private static ApkUpdater mUpdater = null;
  private static FREContext mFREContext;

  @Override 
  public FREObject call(FREContext context, FREObject[] args) {
  
      FREObject r = null;
      
      try {
          String sUpdateUrl = args[0].getAsString();
          // If the constructor throws, the previous updater stays in place and the context is not
          // stored.
          mUpdater = new ApkUpdater(context.getActivity(), sUpdateUrl, context);
          
          createApkUpdater.mFREContext = context;
          
          r = FREObject.newObject("OK");
          
      } catch (Exception e) {
      
          try {
              r = FREObject.newObject(e.getMessage());
          } catch (Exception e1) {
          }
          
          Log.d(createApkUpdater.TAG, e.getMessage());
          e.printStackTrace();
      }
      
      return r; 
          
  } 

  public static ApkUpdater getUpdater() {
      return createApkUpdater.mUpdater;
  }

  /**
   * Closes the updater and clears it. After that, each updater function that checks for null
   * returns -1 until a new one is created.
   */
  public static void releaseUpdater() {

      if (createApkUpdater.mUpdater != null)
      {
          createApkUpdater.mUpdater.Close();
          createApkUpdater.mUpdater = null;
      }
  }

  public static FREContext getmFREContext() {
    return mFREContext;
  }

}
