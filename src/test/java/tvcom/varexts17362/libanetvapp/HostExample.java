package tvcom.varexts17362.libanetvapp;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The start: plays the AIR host under Robolectric. It starts AIRAppEntry, loads ExtLib, creates
 * the context and calls the functions named in -Dcalls ("name arg arg;name ..."), printing each
 * result and each status event. PORT in an argument is the port of a loopback server that serves
 * an APK at /app.apk. Run: mvn -q test -Dtest=HostExample -Dcalls="..."
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample extends HostTestBase {

    @Test
    public void run() throws Exception {
        byte[] apk = new byte[20000];
        HttpServer server = serve(apk);
        String port = Integer.toString(server.getAddress().getPort());
        try {
            for (String line : System.getProperty("calls", "").split(";")) {
                String[] words = line.trim().replace("PORT", port).split("\\s+");
                if (words[0].isEmpty()) {
                    continue;
                }
                Object[] args = new Object[words.length - 1];
                for (int i = 1; i < words.length; i++) {
                    args[i - 1] = words[i].matches("-?\\d+") ? (Object) Integer.valueOf(words[i])
                            : words[i].equals("true") || words[i].equals("false") ? (Object) Boolean.valueOf(words[i])
                            : words[i];
                }
                System.out.println("call " + line.trim());
                System.out.println("result " + text(call(words[0], args)));
                if (words[0].equals("downloadApk")) {
                    awaitDownload();
                }
                if (exitCalls > 0) {
                    System.out.println("System.exit called");
                    return;
                }
            }
        } finally {
            server.stop(0);
        }
    }
}
