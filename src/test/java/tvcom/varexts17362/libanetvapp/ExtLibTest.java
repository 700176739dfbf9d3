/*
 * Calls each ExtLib function through HostTestBase, as the AIR host would, and checks what it does
 * to the Robolectric activity. The checks cover the status events recorded by the FREContext stub,
 * toasts, the wake lock and window flags, started intents, finishing, and counted System.exit
 * calls. Broadcasts, key events and lifecycle changes go through the activity, its window callback
 * or its controller, so the extension's receivers and wrapper listeners run as they would on a
 * device. The package-replaced test looks up the manifest's receiver and calls its onReceive
 * directly.
 */
package tvcom.varexts17362.libanetvapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.WindowManager;

import air.com.tvaidas.android.player.AIRAppEntry;

import com.adobe.fre.FREContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExtLibTest extends HostTestBase {

    @Test
    public void contextMapsSixteenFunctionsAndDisposeUnhooks() throws Exception {
        // The context's function map must hold exactly 16 entries, so adding or removing a
        // function means changing this count.
        assertEquals(16, functions.size());
        assertEquals("OK", text(call("createApkUpdater", "http://127.0.0.1/app.apk")));
        // Dispose runs before the pause/resume cycle, so a state listener left hooked would still
        // see it; zero exit calls is the expected outcome.
        context.dispose();
        controller.pause().resume();
        assertEquals(0, exitCalls);
    }

    @Test
    public void screenOffAndOnSendScEvents() throws Exception {
        call("initFunction");
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Broadcasts are delivered on the main looper, so it must be idled before the events are
        // read: SC 0 for screen off, then SC 1 for screen on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[SC 0, SC 1]", FREContext.events.toString());
    }

    @Test
    public void invertBoolean() throws Exception {
        assertEquals("false", text(call("invertBoolean", true)));
    }

    @Test
    public void sumInts() throws Exception {
        assertEquals("5", text(call("sumInts", 2, 3)));
    }

    @Test
    public void testFunctionShowsToastNamingTheActivity() throws Exception {
        call("testFunction");
        // The toast text has to contain the canonical name of the host activity class.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(AIRAppEntry.class.getCanonicalName()));
    }

    @Test
    public void keepAwakeHoldsAndReleasesWakeLock() throws Exception {
        // setKeepAwake returns "true" only when the state changes. The first true acquires the
        // lock, a second true gives "false", the first false releases it, and a second false again
        // gives "false".
        assertEquals("true", text(call("setKeepAwake", true)));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals("false", text(call("setKeepAwake", true)));
        assertEquals("true", text(call("setKeepAwake", false)));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals("false", text(call("setKeepAwake", false)));
    }

    @Test
    public void keepScreenOnSetsAndClearsFlag() throws Exception {
        call("setKeepScreenOn", true);
        assertTrue(keepScreenOn());
        call("setKeepScreenOn", false);
        assertFalse(keepScreenOn());
    }

    private boolean keepScreenOn() {
        // Reads FLAG_KEEP_SCREEN_ON straight from the window's layout attributes.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void remoteKeysSendEventsAndBackIsWithheld() throws Exception {
        call("hookRemoteCapture");
        // Keys are fed through the window callback as it stands after hookRemoteCapture, which is
        // how they reach the extension.
        android.view.Window.Callback callback = activity.getWindow().getCallback();
        callback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        callback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertFalse(callback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(callback.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        // 19 is KEYCODE_DPAD_UP and 4 is KEYCODE_BACK. Back still raises both KD and KU events,
        // but its dispatch returns false and the activity does not finish.
        assertEquals("[KD 19, KU 19, KD 4, KU 4]", FREContext.events.toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void updaterFunctionsWithoutUpdaterGiveMinusOne() throws Exception {
        // With no updater created, each of these functions returns "-1" and none of them reaches
        // System.exit.
        for (String name : new String[] {"downloadApk", "getUpdaterStatus", "getUpdaterNewApkLen",
                "getUpdaterDownloadBytes", "installApk"}) {
            assertEquals(name, "-1", text(call(name)));
        }
        assertEquals(0, exitCalls);
    }

    @Test
    public void createApkUpdaterWithoutUrlGivesExceptionMessage() throws Exception {
        // With no arguments, createApkUpdater returns the message of the index exception from
        // reading a missing first argument, and it keeps no updater.
        assertEquals("Index 0 out of bounds for length 0", text(call("createApkUpdater")));
        assertNull(createApkUpdater.getUpdater());
    }

    @Test
    public void installApkOpensInstallerOnProviderUriAndQuits() throws Exception {
        // installApk needs the file to exist already, so three bytes are written under the file
        // name the updater uses.
        File apk = new File(activity.getFilesDir(), "tempgrojamtv.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[] {1, 2, 3});
        }
        call("createApkUpdater", "http://127.0.0.1/app.apk");
        // installApk returns null rather than a status string.
        assertNull(call("installApk"));
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.parse("content://tvcom.varexts17362.libanetvapp.provider/files/tempgrojamtv.apk"), installer.getData());
        // Reading the URI back through the content resolver shows the provider maps it to the same
        // 3-byte file.
        assertEquals(3, activity.getContentResolver().openInputStream(installer.getData()).readAllBytes().length);
        assertTrue(activity.isFinishing());
        assertEquals(1, exitCalls);
    }

    @Test
    public void checkPermissionsOpensSettingsUnlessInstallsAllowed() throws Exception {
        // When installs from unknown sources are not allowed, checkPermissions returns "1" and
        // opens the settings screen for this package. When they are allowed, it returns "2" and
        // starts nothing.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        assertEquals("1", text(call("checkPermissions")));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals("2", text(call("checkPermissions")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void permissionResultSendsPrmForItsRequestCodeOnly() {
        String[] permissions = {"android.permission.INTERNET", "android.permission.WAKE_LOCK"};
        // Request code 1223 with all grants gives PRM 1, and with one denial gives PRM 0. Request
        // code 123 is ignored. 1223 with empty arrays gives PRM 0, so three events in all.
        activity.onRequestPermissionsResult(1223, permissions, new int[] {0, 0});
        activity.onRequestPermissionsResult(1223, permissions, new int[] {0, PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(123, permissions, new int[] {0, 0});
        activity.onRequestPermissionsResult(1223, new String[0], new int[0]);
        assertEquals("[PRM 1, PRM 0, PRM 0]", FREContext.events.toString());
    }

    @Test
    public void exitAppFinishesAndQuits() throws Exception {
        call("exitApp");
        assertTrue(activity.isFinishing());
        assertEquals(1, exitCalls);
    }

    @Test
    public void restartAppStartsLauncherInNewTaskAndQuits() throws Exception {
        call("restartApp");
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(AIRAppEntry.class.getName(), restart.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the restart intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(activity.isFinishing());
        assertEquals(1, exitCalls);
    }

    @Test
    public void packageReplacedRelaunchesAndDeletesApkForOwnPackageOnly() throws Exception {
        // Auto-start is switched on so the receiver relaunches the app; HostTestBase switches it
        // off again after each test.
        ApkUpdater.AUTO_START_AFTER_UPDATE = true;
        File apk = ApkUpdater.getOutputFileExt(activity);
        apk.createNewFile();

        // A replaced package other than our own leaves the APK in place and starts nothing.
        replaced("package:com.example.other");
        assertTrue(apk.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // When our own package is replaced, the APK is deleted and AIRAppEntry is started from the
        // application context.
        replaced("package:" + activity.getPackageName());
        assertFalse(apk.exists());
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AIRAppEntry.class.getName(), relaunch.getComponent().getClassName());
    }

    /** Delivers the broadcast to the receivers the manifest registers for it. */
    private void replaced(String data) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse(data));
        // Exactly one manifest receiver must answer ACTION_PACKAGE_REPLACED. It is built by
        // reflection through its no-argument constructor and handed the intent directly.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        for (ResolveInfo info : receivers) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
    }

    @Test
    public void airAppEntryIsTheLauncher() {
        // The manifest's launcher entry has to resolve to AIRAppEntry.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(AIRAppEntry.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void returningFromInstallerQuitsButNotDuringDownload() throws Exception {
        call("createApkUpdater", "http://127.0.0.1/app.apk");
        // With an updater created but no install started, returning to the activity leaves the app
        // running.
        controller.pause().resume();
        assertFalse(activity.isFinishing());
        assertEquals(0, exitCalls);

        // Once installAPK has run, the next resume finishes the activity and calls System.exit.
        // ExitBlocker turns that call into an exception, which the catch below absorbs.
        createApkUpdater.getUpdater().installAPK();
        try {
            controller.pause().resume();
        } catch (RuntimeException blockedExit) {
            // System.exit was blocked by the test's security manager
        }
        assertTrue(activity.isFinishing());
        assertEquals(1, exitCalls);
    }
}
