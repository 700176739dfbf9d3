/*
 * Runs the updater functions against a loopback HTTP server that serves 12000 seeded random bytes
 * at /app.apk. The first test checks the downloaded file in the activity's files folder, the
 * length and byte counters, the UPS, UPL and UPB events in order, and the installer intent. The
 * second test asks for a path the server has no context for and expects the updater to settle on
 * status 3. Each test creates the updater, starts the download, then waits in awaitDownload before
 * checking anything.
 */
package tvcom.varexts17362.libanetvapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest extends HostTestBase {
    private final byte[] apk = new byte[12000];
    private HttpServer server;
    private String base;

    @Before
    public void serveApk() throws Exception {
        // Seed 7 gives the same bytes on every run, so the file comparison is repeatable.
        new Random(7).nextBytes(apk);
        server = serve(apk);
        // The server binds port 0 and gets a free port, so the URL is rebuilt from the port it
        // actually got.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadWritesFileSendsProgressAndOpensInstaller() throws Exception {
        assertEquals("OK", text(call("createApkUpdater", base + "/app.apk")));
        // "1" is the status awaitDownload polls on while the download runs.
        assertEquals("1", text(call("downloadApk")));
        awaitDownload();

        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getFilesDir(), "tempgrojamtv.apk").toPath()));
        assertEquals("12000", text(call("getUpdaterNewApkLen")));
        assertEquals("12000", text(call("getUpdaterDownloadBytes")));
        assertEquals("UPS 1", FREContext.events.get(0));
        assertEquals("UPL 12000", FREContext.events.get(1));
        // The third event only has its "UPB " prefix checked, not its byte count.
        assertTrue(FREContext.events.get(2).startsWith("UPB "));

        Intent installer = shadowOf(activity).getNextStartedActivity();
        // The file sits under the provider's files-path root named "files", so its URI is that
        // root name plus the file name under the provider authority.
        assertEquals(Uri.parse("content://tvcom.varexts17362.libanetvapp.provider/files/tempgrojamtv.apk"), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void missingApkEndsWithFailedStatus() throws Exception {
        // The loopback server only has a context for /app.apk, so this request gets a 404 and the
        // download fails.
        call("createApkUpdater", base + "/missing.apk");
        call("downloadApk");
        awaitDownload();
        assertEquals("3", text(call("getUpdaterStatus")));
    }
}
