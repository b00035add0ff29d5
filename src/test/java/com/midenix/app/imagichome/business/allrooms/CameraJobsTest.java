/*
 * Drives the room screens through their camera flows, as a user would tap them, against a local
 * gateway host and cloud host: binding an Ezviz account by SMS, choosing a channel of one of its
 * cameras, adding a Hikvision camera by address, playing, capturing, recording, swiping, deleting,
 * and playing in the pad layout. Each test starts from the signed-in user that start() creates and
 * ends with stop() tearing the hosts and SDK down. Helpers open the screens in the order the app
 * chains them. The list chain records each screen that started the next one for a result, so
 * returnResult can pass a finished screen's result back up to the room. State lives in the current
 * user's database and in SDK singletons, which the tests read directly to check what each flow
 * saved.
 */
package com.midenix.app.imagichome.business.allrooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianDragFragment;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.business.MGCameraService;
import com.midenix.app.sdk.business.MGWeatherService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.userbean.AppCameraEZVIZ;
import com.midenix.app.sdk.userbean.AppCameraHikvision;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.app.sdk.userbean.AppEZVIZInfo;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.bo.CameraVenderModel;
import com.midenix.app.sdk.camera.LiveVideoPlayer;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;

import cloud.CloudHost;
import gateway.GatewayHost;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Binding cameras to a room and watching them, from the room screen, against the cloud, Ezviz and gateway stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.midenix.app.imagichome.base.TApplication.class)
public class CameraJobsTest {
    private static final String PHONE = "13800000000";
    /**
     * Started again with fresh ports for each test; the cloud host below is configured from its
     * ports and credentials.
     */
    private GatewayHost gateway;
    private CloudHost cloud;
    /**
     * The phone flavour of the SDK, which the pad test switches away from and restores.
     */
    private final SDKService sdk = SDKService.getInstance("phone");

    @Before
    public void start() throws Exception {
        // the user's database of this test's app, not a helper another test left open
        SDKDatabaseManager.getInstance().closeAllHelper();
        // Each port is set to 0 so the host binds free ones, and the real values are read back
        // with port() and relayPort() below.
        gateway = GatewayHost.withDefaultConfig().set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        // Settings handed to the cloud host at start: the gateway's port, relay port, token and
        // password.
        Map<String, String> s = new HashMap<>();
        s.put("gw.port", String.valueOf(gateway.port()));
        s.put("gw.relay.port", String.valueOf(gateway.relayPort()));
        s.put("gw.token", gateway.get("token"));
        s.put("gw.pwd", gateway.get("password"));
        cloud = CloudHost.start(0, s);
        // The SDK, the weather service and the Ezviz API are all pointed at the one local cloud
        // host, so signup, login, SMS, token and device calls go to it.
        SDKService.setBaseCloudURL(cloud.baseUrl());
        MGWeatherService.weatherBaseURL = cloud.baseUrl();
        EzvizAPI.getInstance().setServerUrl(cloud.baseUrl(), null);
        // Marks external storage as mounted, so the capture and record buttons can write under
        // getExternalStorageDirectory().
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JSONObject j = new JSONObject();
        j.put("deviceId", gateway.get("sid"));
        j.put("sk", "YOUR_SK");
        j.put("dns", "127.0.0.1");
        j.put("username", "home");
        j.put("password", "pw-home");
        j.put("type", "server");
        AtomicReference<Object> up = new AtomicReference<>();
        APIService.getInstance().doPostJson("/imagichome/security/signup", j, new IRequestCallBack<Object>() {
            public void onSuccess(Object data) { up.set("ok"); }
            public void onFail(SDKError error) { up.set(error); }
        });
        // Either answer ends the wait, and a signup error is not asserted; only the login below
        // must answer "ok".
        await(up);
        AtomicReference<Object> in = new AtomicReference<>();
        sdk.login("home", "pw-home", null, new IActionCallBack() {
            public void onSuccess() { in.set("ok"); }
            public void onFail(SDKError error) { in.set(error); }
        });
        assertEquals("ok", await(in));
        // the gateway's state frames bring its floors and rooms into the user's database
        for (int i = 0; i < 250 && roomCount() < 3; i++) {
            Thread.sleep(20);
        }
    }

    @After
    public void stop() {
        // The EZOpenSDK instance comes from getInstance() and outlives the test, so its token is
        // cleared before the SDK and hosts are stopped.
        EZOpenSDK.getInstance().setAccessToken(null);
        sdk.releaseSDK();
        cloud.stop();
        gateway.stop();
    }

    private static int roomCount() throws Exception {
        // Counts every AppRoom row of the current user, deleted or not, and narrows the long count
        // to int.
        return (int) SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppRoom.class).countOf();
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Runs the main looper on each round, because the SDK callbacks that fill ref are posted
        // there. It gives up after 1000 rounds of 20 ms, about 20 s, fails with "no answer", and
        // otherwise returns whatever was set, the "ok" marker or an SDKError.
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    /** Runs the main looper until the condition holds (callbacks of the cloud and SDK threads land there). */
    private static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            // Unlike await, idleFor also advances the paused looper clock by 20 ms on each of up
            // to 500 rounds, so delayed posts such as dialog timers come due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition not met", condition.call());
    }

    private static List<AppDevice> cameraRows() throws Exception {
        // Only device rows whose category column is 2 are returned; the tests take get(0) as the
        // newest camera, since each test adds at most one.
        return SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppDevice.class)
                .queryBuilder().where().eq("category", 2).query();
    }

    private static void layout(View v) {
        // Measures and lays out at an exact 1080 × 4000 px, so a list created off-screen binds its
        // rows and getChildAt can reach them.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    /** The room screen of the living room, opened by a tap on its card as the rooms page does, on its devices tab. */
    private static FangjianActivity openRoom() {
        // The rooms page is hosted in a bare FragmentActivity, and commitNow makes its view exist
        // before the grid is read.
        FangjianDragFragment page = FangjianDragFragment.newInstance(-1);
        androidx.fragment.app.FragmentActivity host = Robolectric.setupActivity(androidx.fragment.app.FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        layout(grid);
        // Child 0 of the grid is the first floor header and child 1 the first room card, the
        // living room.
        grid.getChildAt(1).performClick();
        // Robolectric records the started intent without launching it, so the room screen is built
        // from that intent by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        FangjianActivity room = Robolectric.buildActivity(FangjianActivity.class, intent).setup().get();
        // Selects the devices tab; the idle runs the fragment transaction the tap posts.
        room.findViewById(R.id.id_shuibiao_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    private static RecyclerView deviceGrid(FangjianActivity room) {
        RecyclerView grid = room.findViewById(R.id.recycleView);
        layout(grid);
        return grid;
    }

    /** The binding screen as the room's add cell opens it: add cell, then the camera entry of the product types. */
    private static BangdingyingshipingtaiActivity openBinding(FangjianActivity room, List<Activity> chain) {
        RecyclerView grid = deviceGrid(room);
        // The grid's last cell is the add cell that opens the product types.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Intent types = shadowOf(room).getNextStartedActivity();
        assertEquals(TianjiashebeiActivity.class.getName(), types.getComponent().getClassName());
        TianjiashebeiActivity product = Robolectric.buildActivity(TianjiashebeiActivity.class, types).setup().get();
        product.findViewById(R.id.id_gaoqinshexiangtou).performClick();
        BangdingyingshipingtaiActivity binding = Robolectric.buildActivity(BangdingyingshipingtaiActivity.class, shadowOf(product).getNextStartedActivity()).setup().get();
        // The screens are added in the order they started one another, room first, because
        // returnResult walks the list from its end.
        chain.add(room);
        chain.add(product);
        chain.add(binding);
        return binding;
    }

    /** The vendor list of the binding screen's "+", and the first row of the vendor code opened (names come from the static database). */
    private static <A extends Activity> A addVendor(BangdingyingshipingtaiActivity binding, int vender, Class<A> screen, List<Activity> chain) {
        // The vendor rows show names, not codes, so the name for vender is looked up among the
        // room's candidate camera types; get() throws if no candidate has that code.
        String name = ((List<CameraVenderModel>) new MGCameraService().getCandidateCameraType(binding.appRoom)).stream()
                .filter(m -> m.getVender() == vender).findFirst().get().getName();
        binding.findViewById(R.id.toolbar_right_text).performClick();
        AddSheXiangTouActivity vendors = Robolectric.buildActivity(AddSheXiangTouActivity.class, shadowOf(binding).getNextStartedActivity()).setup().get();
        RecyclerView list = vendors.findViewById(R.id.recyclerview);
        layout(list);
        // The first row whose label equals the name is tapped. The vendor screen joins the chain
        // only then, and the screen it starts must be of the expected class.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.sxt_textview)).getText().toString().equals(name)) {
                row.performClick();
                chain.add(vendors);
                Intent next = shadowOf(vendors).getNextStartedActivity();
                assertEquals(screen.getName(), next.getComponent().getClassName());
                return Robolectric.buildActivity(screen, next).setup().get();
            }
        }
        throw new AssertionError("no vendor " + name);
    }

    /** A finished screen's result handed back up the chain of screens that started one another for a result. */
    private static void returnResult(Activity finished, List<Activity> chain) {
        // Walks the chain from its end. Each parent is handed the intent it last started for a
        // result, together with the child's result code and data. The walk stops at the first
        // parent that does not finish on receiving it. For example, with chain [room, product,
        // binding, vendors] and a finished Ezviz screen, vendors gets the result first; if it
        // finishes, binding gets vendors' result, and so on until a screen stays open.
        assertTrue(finished.isFinishing());
        Activity child = finished;
        for (int i = chain.size() - 1; i >= 0; i--) {
            Activity parent = chain.get(i);
            Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
            shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            if (!parent.isFinishing()) {
                return;
            }
            child = parent;
        }
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog dialog, String text) {
        // Searches the dialog's whole decor view by the label shown, so the test needs no view ids
        // for dialog buttons.
        View v = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", v);
        v.performClick();
    }

    private static View find(View v, String text) {
        // Depth-first in child order, returning the first match; an EditText is skipped so that
        // typed text cannot be mistaken for a button label.
        if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private String smsCode() {
        // Uses the last cloud event for PHONE, so a resent code wins, and returns its third
        // space-separated token: "sms 13800000000 123456" gives "123456".
        return cloud.events().stream().filter(e -> e.startsWith("sms " + PHONE)).reduce((a, b) -> b).get().split(" ")[2];
    }

    /** Phone, then the SMS code, in the sign-in dialogs of the Ezviz screen. */
    private void signIn(EzvizCameraActivity ezviz, boolean rightCode) throws Exception {
        ezviz.findViewById(R.id.login_ezviz_btn).performClick();
        Dialog phone = dialog();
        ((EditText) phone.findViewById(R.id.etName)).setText(PHONE);
        tap(phone, ezviz.getString(R.string.alert_ok));
        // The SMS dialog is the next dialog that shows after the phone is confirmed, so the wait
        // needs a showing dialog that is not the phone one.
        until(() -> dialog() != phone && dialog().isShowing());
        Dialog sms = dialog();
        ((EditText) sms.findViewById(R.id.etName)).setText(rightCode ? smsCode() : smsCode().replace('0', 'x').replaceAll("[1-9]", "0").replace('x', '1'));
        tap(sms, ezviz.getString(R.string.alert_ok));
    }

    /** A camera put on the Ezviz account, as its owner does at Ezviz. */
    private void addAtEzviz(String serial, String name) throws Exception {
        // Adds the camera straight through the cloud host's Ezviz device-add path, with the access
        // token EZOpenSDK currently holds.
        HttpURLConnection add = (HttpURLConnection) new URL(cloud.baseUrl() + "/api/lapp/device/add").openConnection();
        add.setDoOutput(true);
        // The form values go in unencoded, so serial and name must contain no '&' or '='.
        add.getOutputStream().write(("accessToken=" + EZOpenSDK.getInstance().getAccessToken() + "&deviceSerial=" + serial + "&deviceName=" + name).getBytes(StandardCharsets.UTF_8));
        // The response body must contain the quoted code "200"; only the body is checked, not the
        // HTTP status.
        assertTrue(new String(add.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"200\""));
    }

    @Test
    public void anEzvizAccountBoundBySmsAddsAChannelOfItsCameraToTheRoom() throws Exception {
        FangjianActivity room = openRoom();
        // The video area stays hidden while the room has no camera; the last assertion of the test
        // expects it visible.
        assertEquals(View.GONE, room.findViewById(R.id.video_container).getVisibility());
        List<Activity> chain = new ArrayList<>();
        BangdingyingshipingtaiActivity binding = openBinding(room, chain);
        // Vender code 2 must open the Ezviz screen.
        EzvizCameraActivity ezviz = addVendor(binding, 2, EzvizCameraActivity.class, chain);

        signIn(ezviz, true);
        Button login = ezviz.findViewById(R.id.login_ezviz_btn);
        until(() -> ezviz.getString(R.string.zhuxiaoyingshipingtai).equals(login.getText().toString()));
        // A successful sign-in stores the account's phone, read back here through the camera
        // service.
        assertEquals(PHONE, new MGCameraService().getAppEZVIZInfo().getPhone());

        // the owner puts a camera on the account; the screen opened again lists it
        addAtEzviz("C123", "Hall");
        // The list is loaded when the screen is set up, so the same intent is built into a new
        // screen to see the camera just added.
        ezviz.finish();
        EzvizCameraActivity again = Robolectric.buildActivity(EzvizCameraActivity.class, ezviz.getIntent()).setup().get();
        android.widget.ListView list = again.findViewById(R.id.ezviz_camera_listview);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3); // two group headers and the camera
        layout(list);
        View hall = null;
        // If several rows show "Hall", the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), "Hall") != null) {
                hall = list.getChildAt(i).findViewById(R.id.item_layout);
            }
        }
        assertNotNull(hall);
        hall.performClick();
        tap(dialog(), again.getString(R.string.channel_no_format, 1));

        // Passes the result from the rebuilt screen, which is not in the chain, to its parent, the
        // vendor list.
        returnResult(again, chain);
        shadowOf(Looper.getMainLooper()).idle();
        AppDevice camera = cameraRows().get(0);
        // The new row's devtype is 2, the same code as the Ezviz vender chosen above.
        assertEquals(2, camera.getDevtype());
        assertEquals("C123", new MGCameraService().getAppCameraEZVIZ(camera).getDeviceSerial());
        assertEquals(View.VISIBLE, room.findViewById(R.id.video_container).getVisibility());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        List<Activity> chain = new ArrayList<>();
        EzvizCameraActivity ezviz = addVendor(openBinding(openRoom(), chain), 2, EzvizCameraActivity.class, chain);
        signIn(ezviz, false);
        // The wrong code is reported only by the expected toast text, which the wait matches
        // exactly.
        until(() -> "开通服务异常".equals(ShadowToast.getTextOfLatestToast()));
        // No account is stored, and the button below keeps its sign-in label.
        assertNull(new MGCameraService().getAppEZVIZInfo());
        assertEquals(ezviz.getString(R.string.dengluyingshipingtai), ((Button) ezviz.findViewById(R.id.login_ezviz_btn)).getText().toString());
    }

    private static Object call(java.util.function.Consumer<IRequestCallBack> request) throws InterruptedException {
        AtomicReference<Object> ref = new AtomicReference<>();
        request.accept(new IRequestCallBack<Object>() {
            // A success without data is stored as "ok" so that it still ends the wait.
            public void onSuccess(Object data) { ref.set(data == null ? "ok" : data); }
            public void onFail(SDKError error) { ref.set(error); }
        });
        return await(ref);
    }

    private static AppRoom livingRoom() throws Exception {
        // The first non-deleted room by iorder, which before any drag is the living room.
        return SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppRoom.class)
                .queryBuilder().orderBy("iorder", true).where().eq("isDeleted", 0).queryForFirst();
    }

    private static CameraVenderModel vendor(int deviceId, int vender, String name) {
        CameraVenderModel m = new CameraVenderModel();
        m.setDeviceId(deviceId);
        m.setVender(vender);
        m.setName(name);
        return m;
    }

    /** A Hikvision camera at address, port in the living room, as the address form saves it. */
    private static void hikvisionInLivingRoom(int port) throws Exception {
        AppCameraHikvision c = new AppCameraHikvision();
        c.setIpaddress("127.0.0.1");
        c.setPort(port);
        c.setLoginName("admin");
        c.setPassword("12345");
        c.setCameraNo(1);
        // Saved through the camera service, skipping the screens; the vendor model carries the
        // fields that the saved device takes.
        new MGCameraService().saveOrUpdateAppCameraHikvision(livingRoom(), vendor(266, 1, "Hikvision camera"), c);
    }

    private static FangjianShebeiFragment devicesTab(FangjianActivity room) {
        return (FangjianShebeiFragment) room.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    @Test
    public void aHikvisionCameraIsAddedByAddressAndPlaysInTheRoom() throws Exception {
        // A loopback listener with a free port and a backlog of 5 gives the form an address that
        // accepts connections. The try closes it when the test ends.
        try (ServerSocket camera = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            FangjianActivity room = openRoom();
            List<Activity> chain = new ArrayList<>();
            EditorAddSXTActivity form = addVendor(openBinding(room, chain), 1, EditorAddSXTActivity.class, chain);
            ((EditText) form.findViewById(R.id.et_ip)).setText("127.0.0.1");
            ((EditText) form.findViewById(R.id.et_duankou)).setText(String.valueOf(camera.getLocalPort()));
            ((EditText) form.findViewById(R.id.et_username)).setText("admin");
            ((EditText) form.findViewById(R.id.et_pwd)).setText("12345");
            // Saving finishes the form, and returnResult then passes the result up to the room.
            form.findViewById(R.id.tv_save).performClick();
            returnResult(form, chain);
            shadowOf(Looper.getMainLooper()).idle();

            AppDevice added = cameraRows().get(0);
            assertEquals(1, added.getDevtype());
            AppCameraHikvision saved = new MGCameraService().getAppCameraHikvision(added);
            // The stored port is an Integer, unboxed to compare with the listener's port.
            assertEquals(camera.getLocalPort(), (int) saved.getPort());
            assertEquals("admin", saved.getLoginName());
            assertEquals(View.VISIBLE, room.findViewById(R.id.video_container).getVisibility());
            room.findViewById(R.id.toggle_camera_btn).performClick();
            // The room's first camera player must reach status 1 after the toggle button is
            // tapped.
            until(() -> devicesTab(room).cameraplayers.get(0).getPlayStatus() == 1);
        }
    }

    @Test
    public void theRoomPlaysItsEzvizCameraSavesASnapshotAndARecordAndTurnsItLeftBySwipe() throws Exception {
        MGCameraService cameras = new MGCameraService();
        // The account is set up in the same order as the sign-in screen uses: send the SMS, open
        // the service with the code from the cloud log, load the token, then store it and give it
        // to EZOpenSDK.
        call(cb -> cameras.sendEzvizSMS(PHONE, cb));
        call(cb -> cameras.openEzvizService(PHONE, smsCode(), cb));
        String token = (String) call(cb -> cameras.loadEzvizAccessToken(PHONE, cb));
        AppEZVIZInfo info = new AppEZVIZInfo();
        info.setPhone(PHONE);
        info.setAccessToken(token);
        cameras.saveOrUpdateAppEZVIZInfo(info);
        EZOpenSDK.getInstance().setAccessToken(token);
        addAtEzviz("C123", "Hall");
        AppCameraEZVIZ channel = new AppCameraEZVIZ();
        channel.setCameraNo(1);
        channel.setDeviceSerial("C123");
        // The channel is stored directly in the living room before the room screen is opened, so
        // the screen starts with a camera.
        cameras.saveOrUpdateAppCameraEZVIZ(livingRoom(), vendor(270, 2, "EZVIZ camera"), channel);

        FangjianActivity room = openRoom();
        LiveVideoPlayer player = devicesTab(room).cameraplayers.get(0);
        room.findViewById(R.id.toggle_camera_btn).performClick();
        until(() -> player.getPlayStatus() == 1);

        File captures = new File(Environment.getExternalStorageDirectory(), "camera/ezviz/capture");
        room.findViewById(R.id.capture_btn).performClick();
        // Waits until exactly one non-empty .jpg sits anywhere under the capture directory.
        until(() -> jpegs(captures) == 1);
        // The first tap starts a recording and the second stops it.
        room.findViewById(R.id.camera_record_btn).performClick();
        room.findViewById(R.id.camera_record_btn).performClick();
        // The first entry under the video directory must hold exactly one file.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "camera/ezviz/video").listFiles()[0].listFiles().length);

        View video = room.findViewById(R.id.camera_layout);
        long t = SystemClock.uptimeMillis();
        // Five points from x 800 to 200 in 150 px steps at y 300, sent 15 ms apart: DOWN, three
        // MOVEs and UP, a 600 px swipe to the left over 60 ms.
        float[] xs = {800, 650, 500, 350, 200};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            video.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 15, action, xs[i], 300, 0));
        }
        // The swipe must reach the cloud host as a "ptz start" and then a "ptz stop" event for
        // camera C123, channel 1, with code 2.
        until(() -> cloud.events().contains("ptz start C123 1 2"));
        until(() -> cloud.events().contains("ptz stop C123 1 2"));
    }

    private static int jpegs(File dir) {
        int n = 0;
        // listFiles() is null for a missing directory, which then counts as 0. Files in
        // subdirectories are counted recursively.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            n += files[i].isDirectory() ? jpegs(files[i]) : files[i].getName().endsWith(".jpg") && files[i].length() > 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aCameraDeletedFromTheRoomsGridLeavesTheRoom() throws Exception {
        // Port 1 is only stored here; this test does not play the camera.
        hikvisionInLivingRoom(1);
        FangjianActivity room = openRoom();
        assertEquals(View.VISIBLE, room.findViewById(R.id.video_container).getVisibility());
        RecyclerView grid = deviceGrid(room);
        int at = -1;
        // If several cells show the name, the last one wins.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (find(grid.getChildAt(i), "Hikvision camera") != null) {
                at = i;
            }
        }
        assertTrue(at >= 0);
        // a long-press drag that ends where it began, as the drag manager reports it, shows the cell's edit bar
        FangjianShebeiFragment.DragShebeiOnLongPressExampleAdapter adapter = WrapperAdapterUtils.findWrappedAdapter(grid.getAdapter(), FangjianShebeiFragment.DragShebeiOnLongPressExampleAdapter.class);
        adapter.onItemDragStarted(at);
        adapter.onItemDragFinished(at, at, true);
        // A new layout rebinds the cells, so the edit bar that the drag callbacks turned on
        // appears before the delete button is tapped.
        layout(grid);
        grid.getChildAt(at).findViewById(R.id.rc_delete).performClick();
        tap(dialog(), room.getString(R.string.alert_delete));

        assertTrue(cameraRows().isEmpty());
        // The delete removes both the device row and its Hikvision settings row.
        assertEquals(0, SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppCameraHikvision.class).countOf());
        assertEquals(View.GONE, room.findViewById(R.id.video_container).getVisibility());
        layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertNull(find(grid.getChildAt(i), "Hikvision camera"));
        }
    }

    @Test
    public void thePadRoomPlaysTheCameraTappedInItsDevicePane() throws Exception {
        try (ServerSocket camera = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            hikvisionInLivingRoom(camera.getLocalPort());
            // the pad build's two-pane room screen, with the room card's bean as its rooms page passes it
            SDKEnvironment.setPlatform("pad");
            FangjianDragFragment page = FangjianDragFragment.newInstance(-1);
            androidx.fragment.app.FragmentActivity host = Robolectric.setupActivity(androidx.fragment.app.FragmentActivity.class);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            RecyclerView rooms = page.getView().findViewById(R.id.recycler_view);
            layout(rooms);
            rooms.getChildAt(1).performClick();
            Intent card = shadowOf(host).getNextStartedActivity();
            // Only the card intent's extras are kept; buildActivity supplies the pad screen's
            // class.
            PadFangJianActivity room = Robolectric.buildActivity(PadFangJianActivity.class, new Intent().putExtras(card)).setup().get();
            // Opens the camera pane, which the left container holds, as the cast below requires.
            room.findViewById(R.id.sxt_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            PadSXTFragment cameras = (PadSXTFragment) room.getSupportFragmentManager().findFragmentById(R.id.left_addlayout);

            // The device grid lives in the right pane; tapping the camera's cell there starts its
            // player in the left pane.
            RecyclerView grid = room.findViewById(R.id.right_addlayout).findViewById(R.id.recycleView);
            layout(grid);
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (find(grid.getChildAt(i), "Hikvision camera") != null) {
                    grid.getChildAt(i).performClick();
                }
            }
            until(() -> cameras.cameraplayers.get(0).getPlayStatus() == 1);
        } finally {
            SDKEnvironment.setPlatform("phone");
        }
    }
}
