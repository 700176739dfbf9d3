/*
 * Extension entry point that creates the context and releases the wake lock on disposal.
 */
package tvcom.varexts17362.libanetvapp;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Native extension entry point
 */
public class ExtLib implements FREExtension {

    @Override
    public FREContext createContext(String type) {
        // The requested context type is ignored.
        return new ExtLibContext();
    }

    @Override
    public void dispose() {
        WakeLock.releaseOnDispose();
    }

    @Override
    public void initialize() {
    }

}
