/*
 * Keeps one static full wake lock, shared by the keep-awake and normal calls that setKeepAwake
 * makes. Either call creates the lock from the activity's PowerManager on first use. Each call
 * returns a Boolean FREObject that tells whether the lock state actually changed. releaseOnDispose
 * drops any hold and clears the lock, so the next call builds a new one. Errors are only logged,
 * and the returned object is then null.
 */
package tvcom.varexts17362.libanetvapp;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

public class WakeLock {

  /**
   * Shared by every caller in the process; null until the first set call, and null again after
   * releaseOnDispose.
   */
  private static PowerManager.WakeLock wakelock = null;
  private static final String TAG = "WakeLock";
  
  public static FREObject setIdleKeepAwake(FREContext context) {
    
      FREObject r = null;
    
      try {
          if (WakeLock.wakelock == null) {
              PowerManager pm = (PowerManager) context.getActivity().getSystemService(Context.POWER_SERVICE);
              WakeLock.wakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "TVAidas FULL_WAKE_LOCK");
          }
        
          // Acquiring only when the lock is not held keeps the reference-counted hold at one, so a
          // single setIdleNormal call is enough to release it; the result is false when the lock
          // was already held.
          if (!WakeLock.wakelock.isHeld()) {
              WakeLock.wakelock.acquire();
              r = FREObject.newObject(true);
          } else {
              r = FREObject.newObject(false);
          }
      } catch (Exception e) {
          Log.d(WakeLock.TAG, e.getMessage());
          e.printStackTrace();
      }
 
      return r;
  }

  public static FREObject setIdleNormal(FREContext context) {
      
      FREObject r = null;
    
      try {
          if (WakeLock.wakelock == null) {
              PowerManager pm = (PowerManager) context.getActivity().getSystemService(Context.POWER_SERVICE);
              WakeLock.wakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "TVAidas FULL_WAKE_LOCK");
          }
        
          // Releasing only while the lock is held avoids the exception that release throws on an
          // unheld lock; the result is false when nothing was released.
          if (WakeLock.wakelock.isHeld()) {
              WakeLock.wakelock.release();
              r = FREObject.newObject(true);
          } else {
              r = FREObject.newObject(false);
          }
      } catch (Exception e) {
          Log.d(WakeLock.TAG, e.getMessage());
          e.printStackTrace();
      }
  
      return r;
  }
  
  /**
   * Unlike the two set calls, it never creates a lock and returns nothing; it does nothing when no
   * lock exists.
   */
  public static void releaseOnDispose() {
      try {
          if (WakeLock.wakelock != null)
          {
              if (WakeLock.wakelock.isHeld()) {
                  WakeLock.wakelock.release();
              }
              
              WakeLock.wakelock = null;
          }
      } catch (Exception e) {
          Log.d(WakeLock.TAG, e.getMessage());
          e.printStackTrace();
      }
  }
}
