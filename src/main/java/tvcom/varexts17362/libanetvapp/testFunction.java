/*
 * Shows a long toast describing the extension context's activity (its title, simple and canonical
 * class names, and string form), then returns null.
 */
package tvcom.varexts17362.libanetvapp;

import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class testFunction implements FREFunction {

	private static final String TAG = "testFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		try {
			CharSequence activityTitle = context.getActivity().getTitle();
			String activityClassName = context.getActivity().getClass().getSimpleName() + " : " + context.getActivity().getClass().getCanonicalName();
			String activityClass = context.getActivity().toString();

			String outMsg = activityTitle + " ::: " + activityClassName + "   :::" + activityClass;
			// The toast uses that same activity as its Android context; the args array is never
			// read.
			Toast.makeText(context.getActivity(), outMsg, Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			// A failure while reading the activity or showing the toast is logged at debug level,
			// not rethrown.
			Log.d(TAG, e.getMessage());
			e.printStackTrace();
		}

		return null;
	}

}
