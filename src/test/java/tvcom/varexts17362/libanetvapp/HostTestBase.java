package tvcom.varexts17362.libanetvapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import air.com.tvaidas.android.player.AIRAppEntry;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.Map;

/**
 * Plays the AIR host's part: starts AIRAppEntry, loads ExtLib, creates the context and calls its
 * functions by name. System.exit is blocked and counted, so that it does not end the run.
 */
public abstract class HostTestBase {
    protected static int exitCalls;

    protected ActivityController<AIRAppEntry> controller;
    protected AIRAppEntry activity;
    protected ExtLib ext;
    protected FREContext context;
    protected Map<String, FREFunction> functions;

    @Before
    public void startHost() {
        System.setSecurityManager(new ExitBlocker());
        exitCalls = 0;
        FREContext.events.clear();
        controller = Robolectric.buildActivity(AIRAppEntry.class).setup();
        activity = controller.get();
        ext = new ExtLib();
        ext.initialize();
        context = ext.createContext("");
        functions = context.getFunctions();
    }

    @After
    public void stopHost() {
        context.dispose();
        ext.dispose();
        createApkUpdater.releaseUpdater();
        AneGlobals.freContext = null;
        ApkUpdater.AUTO_START_AFTER_UPDATE = false;
        System.setSecurityManager(null);
    }

    /** Calls a function as the host does; ints, booleans and strings become FREObjects. */
    protected FREObject call(String name, Object... args) throws Exception {
        FREObject[] freArgs = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Integer) {
                freArgs[i] = FREObject.newObject((Integer) args[i]);
            } else if (args[i] instanceof Boolean) {
                freArgs[i] = FREObject.newObject((Boolean) args[i]);
            } else {
                freArgs[i] = FREObject.newObject((String) args[i]);
            }
        }
        FREObject result = functions.get(name).call(context, freArgs);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** Idles the main looper until the download leaves status 1 or hands the file to the installer. */
    protected void awaitDownload() throws Exception {
        for (int i = 0; i < 500 && shadowOf(activity).peekNextStartedActivity() == null
                && "1".equals(text(call("getUpdaterStatus"))); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a loopback HTTP server that serves the bytes at /app.apk. */
    protected static HttpServer serve(byte[] apk) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        return server;
    }

    protected static String text(FREObject result) {
        return String.valueOf(result);
    }

    static class ExitBlocker extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            exitCalls++;
            throw new SecurityException("System.exit(" + status + ") blocked");
        }
    }
}
