/*
 * Runs the app's doorbell and intercom screens under Robolectric against cloud, gateway and
 * intercom hosts that each test starts on free local ports. start() resets the intercom SDK's
 * singletons, starts the three hosts, points both SDKs at their URLs, seeds the client id and the
 * ciphered SIP server list into preferences, then signs up and logs in; stop() destroys the opened
 * screens and shuts the hosts. Tests open screens through open(), which records each controller
 * for stop(), follow started intents with next(), and poll with waitUntil(), which idles the main
 * looper between checks so that posted callbacks run. BusLog records what the SDK posts on the
 * default EventBus so that tests can wait for the SIP line state.
 */
package com.midenix.app.imagichome.business.doorbell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.belvalix.mobile.libcommon.model.media.MediaManager;
import com.belvalix.mobile.libcommon.wrapper.jni.LINE_STATE;
import com.belvalix.mobile.smartplussdk.service.AKUService;
import com.belvalix.mobile.smartplussdk.view.BellMemberAddActivity;
import com.belvalix.mobile.smartplussdk.view.CallActivity;
import com.belvalix.mobile.smartplussdk.view.CallBackUrlActivity;
import com.belvalix.mobile.smartplussdk.view.DeviceActivity;
import com.belvalix.mobile.smartplussdk.view.FamilyMemberActivity;
import com.belvalix.mobile.smartplussdk.view.HomeActivity;
import com.belvalix.mobile.smartplussdk.view.MonitorActivity;
import com.belvalix.mobile.smartplussdk.view.OauthActivity;
import com.belvalix.mobile.smartplussdk.view.OpenDoorActivity;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.main.fragments.DoorBellFragment;
import com.midenix.app.imagichome.utils.AKUSipHelper;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.session.SDKSession;

import cloud.CloudHost;
import gateway.GatewayHost;
import intercom.IntercomHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The door intercom jobs from the doorbell page, against the cloud, gateway and intercom stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TApplication.class)
public class DoorBellJobsTest {
    /**
     * Started in start() and shut down in stop(), so every test talks to fresh hosts.
     */
    private GatewayHost gateway;
    private CloudHost cloud;
    private IntercomHost intercom;
    private TApplication app;
    /**
     * Every controller built by open(), in opening order, so that stop() can take each one down.
     */
    private final List<ActivityController<?>> screens = new java.util.ArrayList<>();

    /** What the SDK posted on the app's bus. */
    public static final class BusLog {
        /**
         * waitUntil streams this list while posts may still add to it; a copy-on-write list lets
         * that iteration run without a ConcurrentModificationException.
         */
        final List<Message> messages = new CopyOnWriteArrayList<>();

        @Subscriber
        public void onMessage(Message msg) {
            // Keeps a copy from the message pool, so later checks of what and arg2 do not depend
            // on the posted instance being left untouched after delivery.
            messages.add(Message.obtain(msg));
        }
    }

    /**
     * The intercom SDK keeps process-wide singletons made with the first application; each test
     * has a new application, so they are dropped and the SDK is started again as the app starts it.
     */
    private void restartIntercomSdk() throws Exception {
        // Each class named here must have a public static field called instance; it is set to null
        // so that the next initApplication builds the object again with this test's application.
        String[] singletons = {"com.belvalix.mobile.libcommon.model.media.MediaManager", "com.valmeVan.SipSettings",
                "com.valmeVan.CallMediaManager", "com.valmeVan.SipLineController", "com.valmeVan.AudioCodecStore",
                "com.valmeVan.AudioConfigStore", "com.valmeVan.AudioModuleInitializer", "com.valmeVan.VideoModuleInitializer",
                "com.valmeVan.NetworkModuleInitializer", "com.valmeVan.NetworkMonitor", "com.valmeVan.RtspModule",
                "com.valmeVan.SipModelHolder", "com.valmeVan.SipMessageManager", "com.valmeVan.ModuleHub"};
        for (String name : singletons) {
            // getField only finds public fields, so a class without a public instance field throws
            // here and fails setup.
            Class.forName(name).getField("instance").set(null, null);
        }
        // CbMobileConfig keeps its single instance in a private mInstance field, so it needs
        // setAccessible before it can be cleared.
        java.lang.reflect.Field config = Class.forName("com.belvalix.mobile.libcommon.wrapper.struct.CbMobileConfig").getDeclaredField("mInstance");
        config.setAccessible(true);
        config.set(null, null);
        // Runs the same initialization the app runs at launch, now against the cleared singletons
        // and the current application.
        app.initApplication();
    }

    @Before
    public void start() throws Exception {
        app = (TApplication) RuntimeEnvironment.getApplication();
        // Done before any host or SDK call, so nothing reaches a singleton still bound to an
        // earlier test's application.
        restartIntercomSdk();
        // Port 0 on every listener lets the system choose free ports; the chosen ones are read
        // back below through port() and relayPort().
        gateway = GatewayHost.withDefaultConfig().set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        // The gateway's actual ports, token and password go to the cloud host under gw.* keys,
        // since the gateway's values are only known once it has started.
        Map<String, String> s = new HashMap<>();
        s.put("gw.port", String.valueOf(gateway.port()));
        s.put("gw.relay.port", String.valueOf(gateway.relayPort()));
        s.put("gw.token", gateway.get("token"));
        s.put("gw.pwd", gateway.get("password"));
        cloud = CloudHost.start(0, s);
        // From here on the app's SDK sends its cloud requests to the local cloud host.
        SDKService.setBaseCloudURL(cloud.baseUrl());
        intercom = IntercomHost.start(0, 0, 0);
        // The intercom SDK likewise sends its HTTP requests to the local intercom host.
        AKUService.setBaseURL(intercom.baseUrl());
        // the SIP server list as the RPS host ciphers it, already fetched for this client id
        JSONObject list = new JSONObject();
        list.put("result", 0);
        list.put("message", "ok");
        // A single SIP server on loopback at the intercom host's SIP port, so registration and
        // calls stay local.
        list.put("sip_server_list", new String[]{"127.0.0.1:" + intercom.sipPort()});
        // commit() writes synchronously, so the values are in place before sign-up starts any SDK
        // work that reads them.
        app.getSharedPreferences("config_data", 0).edit()
                .putString("client_id", "YOUR_APP_KEY")
                .putString("available_sip_server_address", IntercomHost.cipher(list.toJSONString(), "YOUR_APP_KEY")).commit();
        // Granted up front so the call and monitor screens find the audio and camera permissions
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // Runs last because the sign-up request carries the gateway's sid and goes to the cloud
        // configured above.
        signUpAndLogIn();
    }

    @After
    public void stop() {
        // closes the screens, so that none stays subscribed to the app's bus for the next test
        for (ActivityController<?> screen : screens) {
            // Walks each screen back from the resumed state that setup() left it in, which ends
            // its bus subscription before the next test.
            screen.pause().stop().destroy();
        }
        // The hosts are closed only after the screens, so no screen is still live while its host
        // goes away.
        intercom.close();
        cloud.stop();
        gateway.stop();
    }

    /**
     * Checks at most 500 times with 20 ms sleeps, so a condition gets roughly 10 s plus looper
     * time before the test fails.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Runs whatever the SDK posted to the main thread, since callbacks delivered there
            // never run otherwise under Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle lets posts made during the final sleep count before the check fails with
        // "timed out".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * The sign-up result is only awaited, not asserted, so a sign-up that fails still lets the
     * login below decide whether setup passes.
     */
    private void signUpAndLogIn() throws InterruptedException {
        JSONObject j = new JSONObject();
        j.put("deviceId", gateway.get("sid"));
        j.put("sk", "YOUR_SK");
        j.put("dns", "127.0.0.1");
        j.put("username", "home");
        j.put("password", "pw-home");
        j.put("type", "server");
        // Holds "ok" or the SDKError from whichever callback fires; null means no answer yet.
        AtomicReference<Object> ref = new AtomicReference<>();
        APIService.getInstance().doPostJson("/imagichome/security/signup", j, new IRequestCallBack() {
            public void onSuccess(Object o) { ref.set("ok"); }
            public void onFail(SDKError e) { ref.set(e); }
        });
        waitUntil(() -> ref.get() != null);
        // Cleared so the next wait does not return at once on the sign-up result.
        ref.set(null);
        SDKService.getInstance("phone").login("home", "pw-home", null, new IActionCallBack() {
            public void onSuccess() { ref.set("ok"); }
            public void onFail(SDKError e) { ref.set(e); }
        });
        waitUntil(() -> ref.get() != null);
        assertEquals("ok", ref.get());
        // Stores the logged-in user's id in the preference file and key both named
        // last_login_user_id.
        SharedPreferencesTools.putString(app, "last_login_user_id", "last_login_user_id",
                String.valueOf(SDKSession.getInstance().getAppUser().getUserid()));
    }

    /**
     * setup() drives the activity through create, start, resume and visible before it is returned;
     * a null intent is allowed.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen.setup().get();
    }

    private DoorBellFragment showDoorBellPage() {
        // A bare AppCompatActivity serves as host, so the fragment is tested without the app's
        // main screen.
        AppCompatActivity host = open(AppCompatActivity.class, null);
        DoorBellFragment page = new DoorBellFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null when the page is
        // returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so successive next() calls check
        // started screens one by one in start order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Logs in on the doorbell login screen with the intercom host's admin credentials.
     */
    private void bindAdmin() throws InterruptedException {
        DoorBellLoginActivity login = open(DoorBellLoginActivity.class, null);
        ((EditText) login.findViewById(R.id.doorbell_account)).setText(IntercomHost.ADMIN_ACCOUNT);
        ((EditText) login.findViewById(R.id.doorbell_pwd)).setText(IntercomHost.ADMIN_PASSWORD);
        login.findViewById(R.id.tv_doorbell_login_btn).performClick();
        // The login screen finishing marks the end of binding, whether or not a toast was shown.
        waitUntil(login::isFinishing);
    }

    /** A subscribed family member, as FamilyMemberActivity leaves it, and its SIP line registered. */
    private IntercomHost.Account registeredMember(BusLog bus) throws InterruptedException {
        IntercomHost.Account member = intercom.addMember("ann@door.test", "Ann", "Lee");
        String table = "app_conf_" + SDKSession.getInstance().getAppUser().getUserid();
        SharedPreferencesTools.putString(app, table, "username_bell", member.account);
        SharedPreferencesTools.putString(app, table, "password_bell", member.password);
        // Registration reads the account that was just written to the table.
        new AKUSipHelper().regSipAccount();
        waitUntil(() -> bus.messages.stream().anyMatch(m -> m.what == 3 && m.arg2 == LINE_STATE.LINE_STATE_REGISTERED));
        return member;
    }

    @Test
    public void doorbellPageWithoutAdminShowsTheBindButton() throws Exception {
        DoorBellFragment page = showDoorBellPage();
        // Empty view visible and container gone is the state the page shows with no bound admin.
        View empty = page.getView().findViewById(R.id.rl_doorbell_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.getView().findViewById(R.id.rl_doorbell_container).getVisibility());
        page.getView().findViewById(R.id.goto_doorbell_btn).performClick();
        // The bind button must start the doorbell login screen.
        next(DoorBellLoginActivity.class);
    }

    @Test
    public void doorbellPageShowsTheBindButtonWhenTheCloudCannotBeReached() throws Exception {
        // With the cloud host down the page's lookup fails, and it must still end on the empty
        // view.
        cloud.stop();
        DoorBellFragment page = showDoorBellPage();
        View empty = page.getView().findViewById(R.id.rl_doorbell_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.getView().findViewById(R.id.rl_doorbell_container).getVisibility());
    }

    @Test
    public void adminAccountIsBoundAndThePageShowsTheDoorbell() throws Exception {
        DoorBellFragment page = showDoorBellPage();
        bindAdmin();
        // The latest toast must be the bind-success text.
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The intercom host must have logged an admin login within 1 s.
        assertNotNull(intercom.await("login " + IntercomHost.ADMIN_ACCOUNT, 1000));
        View panel = page.getView().findViewById(R.id.rl_doorbell_container);
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.getView().findViewById(R.id.rl_doorbell_empty).getVisibility());

        // pulled to refresh, and the page closed before the new login answers
        int before = intercom.events().size();
        page.onRefresh();
        // The fragment is removed before the refresh's login answer arrives.
        page.getParentFragmentManager().beginTransaction().remove(page).commitNow();
        waitUntil(() -> intercom.events().subList(before, intercom.events().size()).contains("login " + IntercomHost.ADMIN_ACCOUNT));
        // Idles about half a second more so that the late answer is delivered to the detached
        // page; the test passes if nothing throws.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void familyMemberIsAddedSubscribedAndDeleted() throws Exception {
        BusLog bus = new BusLog();
        EventBus.getDefault().register(bus);
        bindAdmin();
        BellMemberAddActivity add = open(BellMemberAddActivity.class, null);
        ((EditText) add.findViewById(R.id.doorbell_account)).setText("bob@door.test");
        ((EditText) add.findViewById(R.id.et_firstname)).setText("Bob");
        ((EditText) add.findViewById(R.id.et_lastname)).setText("Lee");
        add.findViewById(R.id.tv_doorbell_login_btn).performClick();
        waitUntil(add::isFinishing);
        assertEquals("成员创建成功", ShadowToast.getTextOfLatestToast());
        // The member just created is the only one the host holds, so it is at index 0.
        IntercomHost.Account bob = intercom.members().get(0);

        FamilyMemberActivity members = open(FamilyMemberActivity.class, null);
        ListView list = members.findViewById(R.id.lv_device);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Builds a row with no recycled view; clicks on it run the listeners the adapter set.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tv_member_subscribe).performClick();
        // Waits until some bus message with what 5001 has been posted.
        waitUntil(() -> bus.messages.stream().anyMatch(m -> m.what == 5001));
        String table = "app_conf_" + SDKSession.getInstance().getAppUser().getUserid();
        // Subscribing must leave the member's account and password as the bell credentials for the
        // logged-in user.
        assertEquals(bob.account, SharedPreferencesTools.getString(app, table, "username_bell", null));
        assertEquals(bob.password, SharedPreferencesTools.getString(app, table, "password_bell", null));

        // Deleting must reach the host with the member's id and then leave the list empty.
        row.findViewById(R.id.tv_member_delete).performClick();
        assertNotNull(intercom.await("member-deleted " + bob.id, 3000));
        waitUntil(() -> list.getAdapter().getCount() == 0);
        EventBus.getDefault().unregister(bus);
    }

    @Test
    public void subscribedMemberRegistersItsSipLine() throws Exception {
        BusLog bus = new BusLog();
        EventBus.getDefault().register(bus);
        IntercomHost.Account member = registeredMember(bus);
        // The SIP registration must have reached the intercom host under the member's SIP name.
        assertNotNull(intercom.await("register " + member.sip, 1000));
        assertEquals(LINE_STATE.LINE_STATE_REGISTERED, MediaManager.getInstance(app).getLineStatus());
        // After registering, the app must also subscribe the member's account for push within 3 s.
        assertNotNull(intercom.await("push-subscribe " + member.account, 3000));
        EventBus.getDefault().unregister(bus);
    }

    @Test
    public void doorStationCallRingsIsAnsweredOpensTheDoorAndHangsUp() throws Exception {
        BusLog bus = new BusLog();
        EventBus.getDefault().register(bus);
        IntercomHost.Account member = registeredMember(bus);
        // ring returns true when the host starts a call to that SIP name.
        assertTrue(intercom.ring(member.sip));
        // peek leaves the intent in place so next() can take and check it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        CallActivity call = next(CallActivity.class);
        call.findViewById(R.id.btn_accept_call).performClick();
        // The unlock panel turns visible once the accepted call is up.
        waitUntil(() -> call.findViewById(R.id.ll_unlock).getVisibility() == View.VISIBLE);
        assertNotNull(intercom.await("answered " + member.sip, 1000));
        call.findViewById(R.id.btn_unlock).performClick();
        // Taken as the door picker opened by the unlock button; item 0 is its first door.
        android.app.AlertDialog picker = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(0);
        assertNotNull(intercom.await("door-opened " + IntercomHost.DOOR_NAME, 3000));
        // The reject button ends the answered call, which must hang up on the host and finish the
        // screen.
        call.findViewById(R.id.btn_reject_call).performClick();
        assertNotNull(intercom.await("hangup " + member.sip, 3000));
        assertTrue(call.isFinishing());
        EventBus.getDefault().unregister(bus);
    }

    @Test
    public void doorStationIsCalledFromTheDeviceList() throws Exception {
        BusLog bus = new BusLog();
        EventBus.getDefault().register(bus);
        IntercomHost.Account member = registeredMember(bus);
        DeviceActivity devices = open(DeviceActivity.class, null);
        ListView list = devices.findViewById(R.id.lv_device);
        // Uses the call button on the first device row.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_device_call).performClick();
        CallActivity call = next(CallActivity.class);
        // An outgoing call shows no accept controls.
        assertEquals(View.GONE, call.findViewById(R.id.ll_accept_call).getVisibility());
        waitUntil(() -> call.findViewById(R.id.ll_call_voice_action_bar).getVisibility() == View.VISIBLE);
        // The call must be established on the host within 1 s after the voice bar shows.
        assertNotNull(intercom.await("established " + member.sip, 1000));
        call.findViewById(R.id.btn_reject_call).performClick();
        assertNotNull(intercom.await("hangup " + member.sip, 3000));
        EventBus.getDefault().unregister(bus);
    }

    @Test
    public void doorCameraIsMonitoredFromTheDeviceList() throws Exception {
        BusLog bus = new BusLog();
        EventBus.getDefault().register(bus);
        registeredMember(bus);
        DeviceActivity devices = open(DeviceActivity.class, null);
        ListView list = devices.findViewById(R.id.lv_device);
        // The list must hold exactly one device for the registered member.
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_device_monitor).performClick();
        MonitorActivity monitor = next(MonitorActivity.class);
        RelativeLayout video = monitor.findViewById(R.id.rl_remote_video_view);
        // The remote video view gets a single child once the stream view is attached.
        waitUntil(() -> video.getChildCount() == 1);
        assertNotNull(intercom.await("rtsp-play", 1000));
        // The back key must tear down the RTSP session and finish the screen.
        monitor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(intercom.await("rtsp-teardown", 3000));
        assertTrue(monitor.isFinishing());
        EventBus.getDefault().unregister(bus);
    }

    @Test
    public void intercomHomeIsReachedThroughTheOAuthLoginAndOpensTheDoorScreen() throws Exception {
        DoorBellFragment page = showDoorBellPage();
        bindAdmin();
        View panel = page.getView().findViewById(R.id.rl_doorbell_container);
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        page.getView().findViewById(R.id.rl_doorbell_home).performClick();
        OauthActivity oauth = next(OauthActivity.class);
        WebView web = oauth.findViewById(R.id.web_view);
        // The OAuth base comes from a string resource, and the login URL is checked against it.
        String base = app.getString(R.string.intercom_oauth_base);
        String login = shadowOf(web).getLastLoadedUrl();
        assertTrue(login, login.startsWith(base + "/Auth/Login.html?"));
        // the login page as the stand-in serves it; the setting names its default port, the test's stand-in runs on a free one
        String html = new String(new URL(intercom.baseUrl() + login.substring(base.length())).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Takes the form's action path and the hidden code value from the served HTML.
        Matcher form = Pattern.compile("<form action='([^']*)'><input name='code' value='([^']*)'").matcher(html);
        assertTrue(html, form.find());
        // logging in submits the form: the page's navigation to the callback goes to the page's client
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + form.group(1) + "?code=" + form.group(2));
        // The callback screen must finish at once and pass on to the home screen.
        assertTrue(next(CallBackUrlActivity.class).isFinishing());
        HomeActivity home = next(HomeActivity.class);
        // The Bluetooth permissions are granted before the open-door screen is reached.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        home.findViewById(R.id.tv_open_door).performClick();
        next(OpenDoorActivity.class);
    }

    @Test
    public void oneBleTapOpensTheDoorAndASecondTapAgain() throws Exception {
        // Declares BLE support and enables the adapter, so the screen finds an advertiser to use.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        OpenDoorActivity door = open(OpenDoorActivity.class, null);
        door.findViewById(R.id.tv_ble_open_door).performClick();
        waitUntil(() -> "开锁成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first tap must have made exactly one advertisement request.
        assertEquals(1, shadowOf(adapter.getBluetoothLeAdvertiser()).getAdvertisementRequestCount());
        // a second tap within the first advertisement's 3 s opens it again
        ShadowToast.reset();
        door.findViewById(R.id.tv_ble_open_door).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The second tap must again report the unlock-success text.
        assertEquals("开锁成功", ShadowToast.getTextOfLatestToast());
    }
}
