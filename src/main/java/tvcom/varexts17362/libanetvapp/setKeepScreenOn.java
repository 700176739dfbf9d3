/*
 * Sets or clears the window's keep-screen-on flag from the first Boolean argument. The flag holds
 * the display on only while this window is visible, and needs no wake lock. Errors are logged, and
 * the result is always null.
 */
package tvcom.varexts17362.libanetvapp;

import android.util.Log;
import android.view.WindowManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class setKeepScreenOn implements FREFunction {

  private static final String TAG = "setKeepScreenOn";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
  
      try {
          if (args[0].getAsBool())
          {
              context.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          } else {
              context.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
          }
      } catch (Exception e) {
          Log.d(setKeepScreenOn.TAG, e.getMessage());
          e.printStackTrace();
      }

      return null;

  }

}
