/*
 * Adds the first two integer arguments and returns the sum, so 2 and 3 give 5; int addition wraps
 * on overflow. Missing or non-integer arguments are logged and return null.
 */
package tvcom.varexts17362.libanetvapp;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class sumInts implements FREFunction {

  private static final String TAG = "sumInts";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
      
      FREObject result = null;
      
      try {
          result = FREObject.newObject(args[0].getAsInt() + args[1].getAsInt());
      } catch (Exception e) {
          Log.d(sumInts.TAG, e.getMessage());
          e.printStackTrace();
      } 
      
      return result;
  }

}
