/*
 * Relaunches the current activity and ends the process. AIR reaches it as a function, and Java
 * code through the static restartAppLoc. Both branches build an explicit intent for the activity's
 * own class, with flags that start it in a fresh task. Up to Android 9 the relaunch is scheduled
 * with the alarm manager; on later versions the activity is started directly before the exit. The
 * result is always null and is returned only if a step throws.
 */
package tvcom.varexts17362.libanetvapp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class restartApp implements FREFunction {

  private static final String TAG = "restartApp";

  @Override
  public FREObject call(FREContext context, FREObject[] args) {
      return restartApp.restartAppLoc(context);
  }

  public static FREObject restartAppLoc(FREContext context) {
      
      FREObject r = null; 
      
      try {
          
          // Android 9 is API 28, so API 28 and below take the alarm path and API 29 and above
          // start the activity directly.
          if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
              
              // Schedule a relaunch of the activity one second from now, then exit.
              Intent i = new Intent();        
              i.setClassName(context.getActivity().getApplicationContext(), context.getActivity().getClass().getCanonicalName());
              i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
              // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code,
              // so repeated calls keep only the newest relaunch.
              PendingIntent intent = PendingIntent.getActivity(context.getActivity(), 31424, i, PendingIntent.FLAG_CANCEL_CURRENT);

              AlarmManager manager = (AlarmManager)context.getActivity().getSystemService(Context.ALARM_SERVICE);
              // RTC uses wall-clock time and does not wake the device, so the relaunch is due 1000
              // ms after this call, or at the next wake if the device sleeps first.
              manager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);

              context.getActivity().finish();
              System.exit(0);
              
          } else {
              
              Intent i = new Intent();        
              i.setClassName(context.getActivity().getApplicationContext(), context.getActivity().getClass().getCanonicalName());
              i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            
              // The launch request is sent while the process still runs; finish and exit follow
              // immediately.
              context.getActivity().startActivity(i);
            
              context.getActivity().finish();
              System.exit(0);
            
          }
          
      } catch (Exception e) {
          Log.d(restartApp.TAG, e.getMessage());
          e.printStackTrace();
      }
      
      return r;

  }

}
