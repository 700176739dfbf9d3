// Stand-in for the AIR runtime's FREContext (the AIR runtime is not served anywhere):
// gives the host activity and records and prints each status event the extension dispatches.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class FREContext {
    /** Every dispatched event as "level code", in order. */
    public static final List<String> events = new CopyOnWriteArrayList<String>();

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
    }

    public void dispatchStatusEventAsync(String code, String level) {
        events.add(level + " " + code);
        System.out.println("event " + level + " " + code);
    }
}
