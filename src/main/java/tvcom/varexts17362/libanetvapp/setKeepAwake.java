/*
 * Picks WakeLock.setIdleKeepAwake or setIdleNormal from the first Boolean argument and returns its
 * result, which is true when the lock state changed. Argument errors are logged and give null.
 */
package tvcom.varexts17362.libanetvapp;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class setKeepAwake implements FREFunction {

  private static final String TAG = "setKeepAwake";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
      
      FREObject r = null; 
      
      try {
          r = args[0].getAsBool() ? WakeLock.setIdleKeepAwake(context) : WakeLock.setIdleNormal(context);
      } catch (Exception e) {
          Log.d(setKeepAwake.TAG, e.getMessage());
          e.printStackTrace();
      }
      
      return r;
  }

}
