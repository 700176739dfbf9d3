/*
 * Launch activity named in AneGlobals.APP_LAUNCH_ACTIVITY; it takes all of its behaviour from
 * AppEntry.
 */
package air.com.tvaidas.android.player;

import air.com.adobe.appentry.AppEntry;

public class AIRAppEntry extends AppEntry {
	
}
