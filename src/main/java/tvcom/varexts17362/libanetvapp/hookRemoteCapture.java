/*
 * Replaces the activity window's callback with a WindowCallback that wraps the current one. Key
 * events then reach AIR as status events, while other window callbacks still reach the original. A
 * failure shows a toast with the exception, and the result is always null.
 */
package tvcom.varexts17362.libanetvapp;

import android.view.Window;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class hookRemoteCapture implements FREFunction {
    
  @Override
  public FREObject call(FREContext context, FREObject[] args)
  {
    try
    {
      // Wrap the activity's window callback to intercept key events.
      Window.Callback previousWindowCallback = context.getActivity().getWindow().getCallback();
      // Calling this again wraps the existing wrapper, so each key event is then reported once for
      // every call made.
      Window.Callback callback = new WindowCallback(context, previousWindowCallback);
      context.getActivity().getWindow().setCallback(callback);
    }
    catch (Exception ex)
    {
        Toast.makeText(context.getActivity(), "setCallback() failed: " + ex.toString(), Toast.LENGTH_SHORT).show();
    }
    
    return null;
  }
}
