package id.lanviza.pro.airasiabet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import id.lanviza.pro.airasiabet.storage.ARSBDB;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static final String DEVICE = "5f2a9c1e7b3d4a60";
    private static final String PAGE = "http://127.0.0.1:18089/page/alice";

    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer backend = new MockWebServer();
    private volatile MockResponse loginAnswer = new MockResponse().setBody(PAGE);
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() throws Exception {
        backend.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().contains("login") ? loginAnswer : new MockResponse();
            }
        });
        backend.start(18089);
        StartApp.startDevice(app);
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
    }

    @After
    public void tearDown() throws Exception {
        StartApp.awaitBackend();
        backend.shutdown();
    }

    @Test
    public void fingerprintLoginOpensTheBackendsPage() throws Exception {
        FingerPrintActivity activity = loginScreen("alice", "se+cret");
        assertEquals("Scan your finger", message(activity));

        sensor.authenticationSucceeds();

        JSONObject login = new JSONObject(take("/external/mime-loginidngoal.php").getBody().readUtf8());
        assertEquals(BuildConfig.APPLICATION_ID, decode(login.getString("package")));
        assertEquals("alice", decode(login.getString("usid")));
        assertEquals("se+cret", decode(login.getString("paid")));
        assertEquals(DEVICE, decode(login.getString("devid")));
        assertEquals("arsb", login.getString("code"));

        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), browse.getComponent().getClassName());
        BrowseActivity browser = Robolectric.buildActivity(BrowseActivity.class, browse).setup().get();
        assertEquals(PAGE, shadowOf((WebView) browser.findViewById(R.id.innerWebView)).getLastLoadedUrl());
        assertTrue(app.getDatabasePath("alice.db").exists());
    }

    @Test
    public void backendRefusalsShowTheirDialogAndStay() throws Exception {
        Object[][] refusals = {{new MockResponse().setBody("0"), "USERNAME ATAU PASSWORD TIDAK COCOK"},
                {new MockResponse().setBody("3"), "PLAYHUB SEDANG MAINTENANCE MOHON DICOBA SESAAT LAGI"},
                {new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST), "KONEKSI GAGAL MOHON DICOBA SESAAT LAGI"},
                {new MockResponse().setResponseCode(500).setBody("Internal Server Error"), "KONEKSI GAGAL MOHON DICOBA SESAAT LAGI"}};
        for (Object[] refusal : refusals) {
            loginAnswer = (MockResponse) refusal[0];
            FingerPrintActivity activity = loginScreen("alice", "wrong");
            sensor.authenticationSucceeds();

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(refusal[1], ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.login_loading).getVisibility());
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void sensorAnswersAndAUserWhoNeverEnabledIt() {
        FingerPrintActivity activity = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();
        assertEquals("Enable the login with fingerprint first on the setting of the app", message(activity));
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds); // no scan is asked for

        sensor.setDefaultFingerprints(0);
        activity = loginScreen("alice", "secret");
        assertEquals("There are no finger prints registered on this device. Please register your finger from settings.",
                message(activity));
        View settings = activity.findViewById(R.id.go_to_settings_btn);
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        sensor.setDefaultFingerprints(1);
        activity = Robolectric.buildActivity(FingerPrintActivity.class).setup().get();
        sensor.authenticationFails();
        assertEquals("Cannot recognize your finger print. Please try again.", message(activity));
    }

    @Test
    public void enablingReplacesTheUsersRowAndALaterLoginKeepsTheNotifications() throws Exception {
        ARSBDB db = new ARSBDB(app);
        db.setUserFingerPrint("alice", "disable", "other phone");
        db.setUserFingerPrint("alice", "enable", "robolectric");
        Cursor row = db.getUserFingerPrint("alice");
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("enable", row.getString(3));
        assertEquals("robolectric", row.getString(4));
        row.close();

        db.CreateNotifDb(app, "alice");
        SQLiteDatabase notifications = app.openOrCreateDatabase("alice.db", Context.MODE_PRIVATE, null);
        notifications.execSQL("INSERT INTO notification (title) VALUES ('promo')");
        notifications.close();
        db.CreateNotifDb(app, "alice");
        notifications = app.openOrCreateDatabase("alice.db", Context.MODE_PRIVATE, null);
        assertEquals(1, notifications.rawQuery("SELECT * FROM notification", null).getCount());
        notifications.close();
        db.close();
    }

    @Test
    public void startRegistersTheDeviceAndItsLocations() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        String[] expected = {
                "{\"deviceid\":\"" + DEVICE + "\",\"code\":\"arsb\",\"action\":\"register\"}",
                "{\"deviceid\":\"" + DEVICE + "\",\"code\":\"arsb\",\"devicetype\":\"robolectric\",\"action\":\"devicetype\"}",
                "{\"deviceid\":\"" + DEVICE + "\",\"code\":\"arsb\",\"location\":\"-6.2088,106.8456\",\"action\":\"location\"}",
                "{\"deviceid\":\"" + DEVICE + "\",\"code\":\"arsb\",\"location\":\"-6.2,106.8\",\"action\":\"gapi\"}"};
        for (String body : expected) {
            assertEquals(body, take("/external/mime_device.php").getBody().readUtf8());
        }
    }

    @Test
    public void innerBrowserLoadsItsUrlAndShowsFullScreenVideo() {
        app.getSharedPreferences("external_data", Context.MODE_PRIVATE).edit().putString("user_agent", "arsb-agent").commit();
        InnerBrowser browser = Robolectric.buildActivity(InnerBrowser.class, new Intent().putExtra("url", PAGE)).setup().get();
        WebView webView = browser.findViewById(R.id.innerWebView);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals("arsb-agent", webView.getSettings().getUserAgentString());

        View video = new View(browser);
        boolean[] hidden = {false};
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(browser.getWindow().getDecorView(), video.getParent());
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
    }

    /** Enables the fingerprint login in MainActivity and opens FingerPrintActivity from it. */
    private FingerPrintActivity loginScreen(String username, String password) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) main.findViewById(R.id.username)).setText(username);
        ((TextView) main.findViewById(R.id.password)).setText(password);
        main.findViewById(R.id.enable_fingerprint_btn).performClick();
        main.findViewById(R.id.fingerprint_login_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return Robolectric.buildActivity(FingerPrintActivity.class, next).setup().get();
    }

    private static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.auth_message_tv)).getText().toString();
    }

    private static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT));
    }

    private RecordedRequest take(String path) throws InterruptedException {
        for (RecordedRequest request; (request = backend.takeRequest(10, TimeUnit.SECONDS)) != null; ) {
            if (request.getPath().equals(path)) {
                return request;
            }
        }
        throw new AssertionError("the backend received no " + path);
    }
}
