package tvcom.varexts17362.libanetvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtLibTest extends HostTestBase {

    @Test
    public void contextMapsSixteenFunctionsAndDisposeUnhooks() throws Exception {
        assertEquals(16, functions.size());
        assertEquals("OK", text(call("createApkUpdater", "http://127.0.0.1/app.apk")));
        context.dispose();
        controller.pause().resume();
        assertEquals(0, exitCalls);
    }

    @Test
    public void sumInts() throws Exception {
        assertEquals("5", text(call("sumInts", 2, 3)));
    }
}
