/*
 * Returns the logical negation of the first argument as a Boolean FREObject, so true gives false.
 * A missing argument or a non-Boolean value throws, which is logged, and the result is then null.
 */
package tvcom.varexts17362.libanetvapp;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class invertBoolean implements FREFunction {

  private static final String TAG = "invertBoolean";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
      
      FREObject r = null; 
      
      try {
          r = FREObject.newObject(!args[0].getAsBool());
        
      } catch (Exception e) {
      
          Log.d(invertBoolean.TAG, e.getMessage());
          e.printStackTrace();
          
      }
      
      return r;
  }

}
