/*
 * Finishes the activity and ends the process with status 0 when AIR calls it. System.exit does not
 * return normally, so the null result is reached only if one of the two calls throws.
 */
package tvcom.varexts17362.libanetvapp;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class exitApp implements FREFunction {

  private static final String TAG = "exitApp";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {

      FREObject r = null;
      
      try {
          
          context.getActivity().finish();
          System.exit(0);
          
      } catch (Exception e) {
          Log.d(exitApp.TAG, e.getMessage());
          e.printStackTrace();
      }
      
      return r;

  }

}
