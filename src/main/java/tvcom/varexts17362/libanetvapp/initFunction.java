/*
 * Stores the calling context in AneGlobals.freContext so that ScreenReceiver can send events. On
 * the first call it also registers a ScreenReceiver with the activity for screen off and on
 * broadcasts. The activity is remembered in mContext, so later calls on the same instance skip
 * registration. Failures show a toast, and the result is always null.
 */
package tvcom.varexts17362.libanetvapp;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class initFunction implements FREFunction {

  private Context mContext = null; 

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
    
      FREObject result = null; 
      
      // needed to process events...
      AneGlobals.freContext = context;

      try {
          
          // One receiver per context: later calls only update AneGlobals.freContext.
          if (mContext != null) {
              return result;
          }
          ScreenReceiver sr = new ScreenReceiver();

          IntentFilter ift = new IntentFilter();
          ift.addAction(Intent.ACTION_SCREEN_OFF);
          ift.addAction(Intent.ACTION_SCREEN_ON);
          
          context.getActivity().registerReceiver(sr, ift);
          // Set only after registration succeeds, so a failed registration is tried again on the
          // next call.
          mContext = context.getActivity();
          
      } catch (Exception ex) {

          Toast.makeText(context.getActivity(), "initFunction() failed: " + ex.toString(), Toast.LENGTH_SHORT).show();
      }
    
    return result;
  }
}
