/*
 * Turns screen on and off broadcasts into status events for AIR, sent through the context that
 * initFunction stores in AneGlobals.freContext. The event code is the state number and the level
 * is "SC".
 */
package tvcom.varexts17362.libanetvapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
       
      // Stays -1 for any other action, so an unexpected broadcast is still sent, as code "-1".
      int swOnOff = -1;
      
      // Check action just to make sure.
      if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
          // Screen is off.
          swOnOff = 0;
          
      } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
          // Screen is on.
          swOnOff = 1;
      }
      
      AneGlobals.freContext.dispatchStatusEventAsync(Integer.toString(swOnOff), "SC");
  }
}
