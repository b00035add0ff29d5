/*
 * Exercises the rooms page and the room screens as the app opens them, against a local gateway
 * host and cloud host. start() signs up and logs in a new user for each test and waits until the
 * gateway has filled that user's database with its floors, rooms and devices. The tests then tap
 * through the screens and check the results in three places: the database, the device states held
 * by the SDK session, and the frames the gateway received. Screens are built from the intents
 * their parents started, and results are handed back to the parents by hand, the way the system
 * would do it. Platform and base URLs are static settings, which stop() resets.
 */
package com.midenix.app.imagichome.business.allrooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;
import com.midenix.app.sdk.userbean.AppEZVIZInfo;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import android.view.inputmethod.EditorInfo;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;
import java.io.File;
import java.nio.file.Files;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.midenix.app.imagichome.business.MainActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianDragAdapter;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianDragFragment;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.PadFangjianDragFragment;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.midenix.app.sdk.SDKService;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.ToggleDeviceActivity;
import com.midenix.app.sdk.business.MGWeatherService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.app.sdk.userbean.AppRCFavoriteGroup;
import com.midenix.app.sdk.business.MGRCService;
import com.weigan.loopview.LoopView;
import org.robolectric.RuntimeEnvironment;
import com.midenix.app.sdk.userbean.AppCameraEZVIZ;
import com.midenix.app.sdk.business.MGCameraService;
import com.midenix.app.sdk.bo.CameraVenderModel;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.app.sdk.utils.SDKEnvironment;

import cloud.CloudHost;
import gateway.GatewayHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rooms page and the room screens, as the app opens them, against the gateway and cloud stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RoomsJobsTest {
    /**
     * A new gateway and cloud host for each test, started by start() and stopped by stop().
     */
    private GatewayHost gateway;
    private CloudHost cloud;
    /**
     * The phone flavour of the SDK; the pad tests change only SDKEnvironment's platform.
     */
    private final SDKService sdk = SDKService.getInstance("phone");

    @Before
    public void start() throws Exception {
        // Port 0 lets the host bind free ports, which are read back for the cloud settings below.
        gateway = GatewayHost.withDefaultConfig().set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        Map<String, String> s = new HashMap<>();
        s.put("gw.port", String.valueOf(gateway.port()));
        s.put("gw.relay.port", String.valueOf(gateway.relayPort()));
        s.put("gw.token", gateway.get("token"));
        s.put("gw.pwd", gateway.get("password"));
        cloud = CloudHost.start(0, s);
        SDKService.setBaseCloudURL(cloud.baseUrl());
        MGWeatherService.weatherBaseURL = cloud.baseUrl();
        JSONObject j = new JSONObject();
        j.put("deviceId", gateway.get("sid"));
        j.put("sk", "YOUR_SK");
        j.put("dns", "127.0.0.1");
        // a user of its own for each test: the SDK keeps each user's database open between tests
        String user = "home" + System.nanoTime();
        j.put("username", user);
        j.put("password", "pw-home");
        j.put("type", "server");
        AtomicReference<Object> up = new AtomicReference<>();
        APIService.getInstance().doPostJson("/imagichome/security/signup", j, new IRequestCallBack<Object>() {
            public void onSuccess(Object data) { up.set("ok"); }
            public void onFail(SDKError error) { up.set(error); }
        });
        // Either answer ends the wait; only the login must succeed.
        await(up);
        AtomicReference<Object> in = new AtomicReference<>();
        sdk.login(user, "pw-home", null, new IActionCallBack() {
            public void onSuccess() { in.set("ok"); }
            public void onFail(SDKError error) { in.set(error); }
        });
        assertEquals("ok", await(in));
        // the gateway's state frames bring its floors, rooms and devices into the user's database
        for (int i = 0; i < 250 && (rooms().size() < 3 || SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser()
                .getDao(AppDevice.class).countOf() < 7); i++) {
            Thread.sleep(20);
        }
    }

    @After
    public void stop() {
        // Reset here, so a pad test that fails midway still leaves the next test on phone.
        SDKEnvironment.setPlatform("phone");
        sdk.releaseSDK();
        cloud.stop();
        gateway.stop();
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    private static List<AppRoom> rooms() throws Exception {
        return SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppRoom.class)
                .queryBuilder().orderBy("iorder", true).where().eq("isDeleted", 0).query();
    }

    private static List<String> texts(RecyclerView list, int id) {
        // Collects the text of the given view in each bound row, in row order, and skips rows
        // without it; that lets one grid of floor headers and room cards yield only the floor
        // names or only the room names.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }


    /** The main screen as the login opens it; it shows the rooms page first. */
    private static FangjianDragFragment openRoomsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advances the main looper by 20 × 50 ms, one simulated second, so the posts that fill the
        // main screen have run before its fragments are read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        FangjianDragFragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The last rooms page found wins, and with instanceof the pad subclass counts too.
            if (f instanceof FangjianDragFragment) {
                page = (FangjianDragFragment) f;
            }
        }
        assertNotNull("the rooms page", page);
        layout(page.getView().findViewById(R.id.recycler_view));
        return page;
    }

    /** The entry of the pop-up menu last shown that reads text. */
    private static void tapMenu(String text) {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Expects the popup's content to be a ViewGroup whose direct children are all TextViews;
        // any other child type fails the cast.
        ViewGroup items = (ViewGroup) popup.getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView t = (TextView) items.getChildAt(i);
            if (text.equals(t.getText().toString())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    /** On (1) or off (0) of each light of the floor, as the gateway last reported it to the app. */
    private static List<Integer> lights(int floor) throws Exception {
        List<Integer> out = new ArrayList<>();
        // Takes the floor's devices numbered 30, 61, 62 or 63, ordered by number, and reads each
        // state from the session's device buffer rather than the database. Floor 1 yields three
        // entries and floor 2 one, as the first test expects.
        for (AppDevice d : SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppDevice.class)
                .queryBuilder().orderBy("device", true).where().eq("floorid", floor).and().in("device", 30, 61, 62, 63).query()) {
            out.add(SDKTool.getDeviceState(SDKSession.getInstance().getKlwCom().getDeviceBuffer().getDeviceById(d.getUid())));
        }
        return out;
    }

    private static void waitFor(List<Integer> expected, java.util.concurrent.Callable<List<Integer>> actual) throws Exception {
        // Up to 250 rounds of 20 ms, about 5 s, with the main looper idled each time, then one
        // final assertion that shows the last value seen.
        for (int i = 0; i < 250 && !expected.equals(actual.call()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(expected, actual.call());
    }

    @Test
    public void floorOffSwitchesTheLightsOfItsRooms() throws Exception {
        FangjianDragFragment page = openRoomsPage();
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        View floor1 = grid.getChildAt(0);
        String on = page.getString(R.string.floor_on), off = page.getString(R.string.floor_off);

        // The floor header's right icon opens the popup menu that tapMenu then searches.
        floor1.findViewById(R.id.id_louceng_right_icon).performClick();
        tapMenu(on);
        waitFor(List.of(1, 1, 1), () -> lights(1));
        floor1.findViewById(R.id.id_louceng_right_icon).performClick();
        tapMenu(off);
        waitFor(List.of(0, 0, 0), () -> lights(1));
        // The floor 1 command leaves floor 2's light off.
        assertEquals(List.of(0), lights(2));
    }

    @Test
    public void aRoomRenamedWithAPictureShowsOnItsCard() throws Exception {
        FangjianDragFragment page = openRoomsPage();
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        View livingRoom = grid.getChildAt(1);
        // the card's quick menu, then its edit icon
        livingRoom.findViewById(R.id.id_icon_menu).performClick();
        livingRoom.findViewById(R.id.id_bianji).performClick();
        Intent settings = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(FangjianshezhiActivity.class.getName(), settings.getComponent().getClassName());
        FangjianshezhiActivity screen = Robolectric.buildActivity(FangjianshezhiActivity.class, settings).setup().get();

        ((EditText) screen.findViewById(R.id.id_input)).setText("Lounge");
        screen.findViewById(R.id.id_icon_2).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The picture icon starts the photo picker, whose result is delivered below instead of
        // launching it.
        assertEquals("com.muzhi.camerasdk.PhotoPickActivity", pick.getComponent().getClassName());
        File photo = new File(screen.getCacheDir(), "photo.png");
        // A four-byte file that begins like a PNG is enough for the picked path.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        CameraSdkParameterInfo picked = new CameraSdkParameterInfo();
        picked.setImage_list(new ArrayList<>(List.of(photo.getPath())));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(CameraSdkParameterInfo.EXTRA_PARAMETER, picked));
        // Waits up to 100 × 20 ms for the picked picture to reach the first room's row, without
        // failing if it does not.
        for (int i = 0; i < 100 && rooms().get(0).getImageUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        screen.findViewById(R.id.id_baocun).performClick();
        assertTrue(screen.isFinishing());

        AppRoom saved = rooms().get(0);
        assertEquals("Lounge", saved.getUseingName());
        assertTrue(new File(saved.getImageUrl()).exists());
        // The stored picture must sit at another path than the picked file, so it is a separate
        // copy.
        assertTrue(!saved.getImageUrl().equals(photo.getPath()));
        // A new main screen reads the rooms again, so the new name comes from the database.
        RecyclerView again = openRoomsPage().getView().findViewById(R.id.recycler_view);
        assertEquals(List.of("Lounge", "Master bedroom", "Study"), texts(again, R.id.id_room_name));
    }

    /** The room screen of the card at position, opened by a tap on the card as the rooms page does. */
    private static FangjianActivity openRoom(int position) {
        FangjianDragFragment page = openRoomsPage();
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        grid.getChildAt(position).performClick();
        // The intent is taken from the page's activity, which is the main screen that
        // openRoomsPage built.
        Intent room = shadowOf(page.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(FangjianActivity.class, room).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theEnvironmentShowsTheSensorValuesAndTheWeatherOfAChosenCity() throws Exception {
        FangjianActivity room = openRoom(1);
        View environment = room.findViewById(R.id.frame_layout);
        RecyclerView sensors = environment.findViewById(R.id.sensor_recycle);
        layout(sensors);
        List<String> values = texts(sensors, R.id.id_wendu_m);
        // The environment tab's sensor rows must show 23 and 45 somewhere in their values.
        assertTrue(values.toString(), values.stream().anyMatch(v -> v.contains("23")));
        assertTrue(values.toString(), values.stream().anyMatch(v -> v.contains("45")));

        environment.findViewById(R.id.id_add_weather).performClick();
        Intent search = shadowOf(room).getNextStartedActivity();
        TianqixuanzeActivity cities = Robolectric.buildActivity(TianqixuanzeActivity.class, search).setup().get();
        EditText keyword = cities.findViewById(R.id.id_input);
        keyword.setText("上海");
        // Sends the search the way the keyboard's search key does.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = cities.findViewById(R.id.id_recyclerview);
        // Waits for up to 250 × 20 ms, about 5 s, until the search returns at least one city.
        for (int i = 0; i < 250 && found.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        layout(found);
        assertEquals("Shanghai-Shanghai", text(found.getChildAt(0), R.id.id_text));
        found.getChildAt(0).performClick();
        // Picking a city finishes the search screen.
        assertTrue(cities.isFinishing());

        // The city view appears only once the weather has loaded, so the loop waits for it to
        // exist.
        for (int i = 0; i < 250 && environment.findViewById(R.id.id_chengshi) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Shanghai", text(environment, R.id.id_chengshi));
        // Matches a low/high pair such as "-3/12℃".
        assertTrue(text(environment, R.id.id_chengshi_wendu).matches("-?\\d+/-?\\d+℃"));
        assertEquals(View.GONE, environment.findViewById(R.id.id_add_weather).getVisibility());

        // the page opened again while the weather host cannot be reached, and left before its fetch fails
        try (ServerSocket closed = new ServerSocket(0)) {
            MGWeatherService.weatherBaseURL = "http://127.0.0.1:" + closed.getLocalPort();
        }
        // Opens the environment tab again, which starts a weather fetch; devicesTab then leaves it
        // right away.
        room.findViewById(R.id.id_dianbiao_container).performClick();
        room.getSupportFragmentManager().executePendingTransactions();
        devicesTab(room);
        // Runs the looper for about a second so the failed fetch lands after the tab is gone; the
        // test passes as long as nothing throws.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The device as the gateway's state frames stored it, waiting for them for up to 5 s. */
    private static AppDevice device(int floor, int room, int no) throws Exception {
        AppDevice d = null;
        // Polls for up to 250 × 20 ms without running the looper, and returns null, without
        // failing, if no row appears.
        for (int i = 0; i < 250 && d == null; i++) {
            d = SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppDevice.class)
                    .queryBuilder().where().eq("floorid", floor).and().eq("roomid", room).and().eq("device", no).queryForFirst();
            if (d == null) {
                Thread.sleep(20);
            }
        }
        return d;
    }

    /** The room screen's devices tab, opened from its tab bar. */
    private static View devicesTab(FangjianActivity room) {
        // Selects the devices tab; the idle runs the fragment change before the tab's frame is
        // returned.
        room.findViewById(R.id.id_shuibiao_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return room.findViewById(R.id.frame_layout);
    }

    /** The cell of the room's device grid that names the device. */
    private static View cell(RecyclerView grid, String name) {
        // Lays out first so that every cell is bound. A cell without an item-name view would fail
        // inside text().
        layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            if (name.equals(text(c, R.id.id_item_name))) {
                return c;
            }
        }
        throw new AssertionError("no cell " + name + " in " + texts(grid, R.id.id_item_name));
    }

    @Test
    public void aLightOpenedFromTheDevicesTabIsSwitched() throws Exception {
        FangjianActivity room = openRoom(1);
        RecyclerView grid = devicesTab(room).findViewById(R.id.recycleView);
        AppDevice light = device(1, 1, 61);
        // The light starts off, so each step of the test changes its state.
        assertEquals(0, state(light));

        cell(grid, light.getUseingName()).performClick();
        // A peek leaves the intent queued, so next() below can read it again.
        Intent control = shadowOf(room).peekNextStartedActivity();
        assertEquals(light.getUid(), ((AppDevice) control.getSerializableExtra(AppConstant.APPDEVICE)).getUid());
        ToggleDeviceActivity screen = next(room, ToggleDeviceActivity.class);
        screen.findViewById(R.id.toggle_up).performClick();
        // toggle_up turns the light on and toggle_down turns it off, as reported back by the
        // gateway.
        waitFor(List.of(1), () -> List.of(state(light)));
        screen.findViewById(R.id.toggle_down).performClick();
        waitFor(List.of(0), () -> List.of(state(light)));
    }

    @Test
    public void thePadRoomScreenOpensBothPanes() throws Exception {
        // as a pad build's soft_app_platform sets it
        SDKEnvironment.setPlatform("pad");
        FangjianDragFragment page = openRoomsPage();
        // Because the platform is "pad", the main screen creates the pad rooms page.
        assertTrue(page instanceof PadFangjianDragFragment);
        FragmentActivity host = page.getActivity();
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        layout(grid);
        assertEquals(List.of("Living room", "Master bedroom", "Study"), texts(grid, R.id.id_room_name));
        grid.getChildAt(1).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(PadFangJianActivity.class.getName(), open.getComponent().getClassName());
        PadFangJianActivity room = Robolectric.buildActivity(PadFangJianActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // left: the environment with the room's sensors; right: its devices without the video area
        View left = room.findViewById(R.id.left_addlayout);
        View right = room.findViewById(R.id.right_addlayout);
        assertNotNull(left.findViewById(R.id.sensor_recycle));
        RecyclerView devices = right.findViewById(R.id.recycleView);
        assertNotNull(cell(devices, device(1, 1, 61).getUseingName()));
        // In the two-pane layout, the right pane's device grid keeps its video area hidden.
        assertEquals(View.GONE, right.findViewById(R.id.video_container).getVisibility());

        // The camera tab swaps the camera view into the left pane and the pad devices fragment
        // into the right.
        room.findViewById(R.id.sxt_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(left.findViewById(R.id.camera_layout));
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.right_addlayout) instanceof PadFangjianShebeiFragment);
    }

    private static int state(AppDevice d) {
        // Reads the state from the session's device buffer, which the gateway's frames update, not
        // from the database row.
        return SDKTool.getDeviceState(SDKSession.getInstance().getKlwCom().getDeviceBuffer().getDeviceById(d.getUid()));
    }

    @Test
    public void theMiniPanelOfARoomWithACameraOpensTheCurtain() throws Exception {
        // the living room has a camera, so its devices open their mini panels over the video
        AppRoom living = rooms().get(0);
        MGCameraService cameras = new MGCameraService();
        AppCameraEZVIZ camera = new AppCameraEZVIZ();
        camera.setDeviceSerial("C0000001");
        camera.setCameraNo(1);
        // The first candidate camera type is used as the vendor; saving a channel is what makes
        // the room count as having a camera.
        cameras.saveOrUpdateAppCameraEZVIZ(living, (CameraVenderModel) cameras.getCandidateCameraType(living).get(0), camera);

        FangjianActivity room = openRoom(1);
        View devicesTab = devicesTab(room);
        assertEquals(View.VISIBLE, devicesTab.findViewById(R.id.video_container).getVisibility());
        AppDevice curtain = device(1, 1, 101);
        assertEquals(0, state(curtain));

        cell(devicesTab.findViewById(R.id.recycleView), curtain.getUseingName()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With a camera in the room, tapping the curtain's cell starts no screen; the mini panel
        // opens in fragment_container instead.
        assertNull(shadowOf(room).getNextStartedActivity());
        room.findViewById(R.id.fragment_container).findViewById(R.id.tv_win_open).performClick();
        // the panel is closed while the curtain's new state is posted to it, and that post then runs
        for (int i = 0; i < 250 && state(curtain) != 1; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        FragmentManager panels = room.getSupportFragmentManager();
        panels.beginTransaction().remove(panels.findFragmentById(R.id.fragment_container)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, state(curtain));
    }

    private static <T> T call(java.util.function.Consumer<IRequestCallBack> request) throws InterruptedException {
        AtomicReference<Object> ref = new AtomicReference<>();
        request.accept(new IRequestCallBack<Object>() {
            public void onSuccess(Object data) { ref.set(data == null ? "ok" : data); }
            public void onFail(SDKError error) { ref.set(error); }
        });
        // An unchecked cast, so a caller expecting a String gets a ClassCastException if the call
        // failed with an SDKError.
        return (T) await(ref);
    }

    /** The activity that from started last, built and set up as the system would. */
    private static <A extends Activity> A next(Activity from, Class<A> type) {
        // Peeks rather than consumes, so the same intent stays queued for handBack's
        // getNextStartedActivity on this parent.
        Intent i = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** The activity's result handed back to the one that started it, as the system does. */
    private static void handBack(Activity child, Activity parent) {
        // Consumes the request the parent started, which next() left queued, and requires the
        // child to have finished before its result is passed back.
        Intent request = shadowOf(parent).getNextStartedActivity();
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void aCameraAddedToARoomShowsInItsDevicesTab() throws Exception {
        // an Ezviz account opened by SMS earlier, with a camera "Hall" on it
        MGCameraService cameras = new MGCameraService();
        String phone = "13800000000";
        call(cb -> cameras.sendEzvizSMS(phone, cb));
        // Takes the first SMS event for the phone, whose third token is the code.
        String sms = cloud.events().stream().filter(e -> e.startsWith("sms " + phone)).findFirst().get().split(" ")[2];
        call(cb -> cameras.openEzvizService(phone, sms, cb));
        String token = call(cb -> cameras.loadEzvizAccessToken(phone, cb));
        HttpURLConnection add = (HttpURLConnection) new URL(cloud.baseUrl() + "/api/lapp/device/add").openConnection();
        add.setDoOutput(true);
        add.getOutputStream().write(("accessToken=" + token + "&deviceSerial=C123&deviceName=Hall").getBytes(StandardCharsets.UTF_8));
        // The response is read so the request completes; its content is not checked.
        add.getInputStream().readAllBytes();
        AppEZVIZInfo account = new AppEZVIZInfo();
        account.setPhone(phone);
        account.setAccessToken(token);
        cameras.saveOrUpdateAppEZVIZInfo(account);
        // This class's setup leaves the Ezviz server URL alone, so the test points it at the cloud
        // host itself.
        EzvizAPI.getInstance().setServerUrl(cloud.baseUrl(), null);
        EZOpenSDK.getInstance().setAccessToken(token);

        FangjianActivity room = openRoom(1);
        RecyclerView grid = devicesTab(room).findViewById(R.id.recycleView);
        assertEquals(View.GONE, room.findViewById(R.id.video_container).getVisibility());
        cell(grid, room.getString(R.string.add_new_device_cell)).performClick();

        TianjiashebeiActivity kinds = next(room, TianjiashebeiActivity.class);
        kinds.findViewById(R.id.id_gaoqinshexiangtou).performClick();
        BangdingyingshipingtaiActivity bind = next(kinds, BangdingyingshipingtaiActivity.class);
        bind.findViewById(R.id.toolbar_right_text).performClick();
        AddSheXiangTouActivity vendors = next(bind, AddSheXiangTouActivity.class);
        RecyclerView vendorList = vendors.findViewById(R.id.recyclerview);
        layout(vendorList);
        String ezvizName = null;
        // The vendor list shows names, so the Ezviz name is looked up from the candidates; the
        // last with code 2 wins.
        for (Object m : cameras.getCandidateCameraType(rooms().get(0))) {
            if (((CameraVenderModel) m).getVender() == 2) {
                ezvizName = ((CameraVenderModel) m).getName();
            }
        }
        clickText(vendorList, ezvizName);
        EzvizCameraActivity ezviz = next(vendors, EzvizCameraActivity.class);
        ListView list = ezviz.findViewById(R.id.ezviz_camera_listview);
        for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Makes the shadow list create its row views, so getChildAt can reach them.
        shadowOf(list).populateItems();
        View hall = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.light_room_tv);
            if (row != null && "Hall".equals(((TextView) row).getText().toString())) {
                hall = list.getChildAt(i).findViewById(R.id.item_layout);
            }
        }
        assertNotNull("no camera Hall in the list", hall);
        hall.performClick();
        Dialog channels = ShadowDialog.getLatestDialog();
        String channel1 = ezviz.getString(R.string.channel_no_format, 1);
        clickText(channels.getWindow().getDecorView(), channel1);

        // Results go back from the innermost screen to the room, one parent at a time. handBack
        // requires each child to be finishing.
        handBack(ezviz, vendors);
        handBack(vendors, bind);
        handBack(bind, kinds);
        handBack(kinds, room);
        shadowOf(Looper.getMainLooper()).idle();
        // The room now holds exactly one camera, and its video area is shown.
        assertEquals(1, cameras.getAllCameraInRoom(rooms().get(0)).size());
        assertEquals(View.VISIBLE, room.findViewById(R.id.video_container).getVisibility());
    }

    /** Clicks the view that shows text, or the nearest clickable view around it. */
    private static void clickText(View root, String text) {
        // On a match, climbs to the nearest ancestor that has a click listener and clicks it. The
        // recursion goes on afterwards, so every view showing the text is clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            v.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void aMacroWithADelayIsSavedAndReplayed() throws Exception {
        // a key of the curtain's remote (key 3 opens it), picked on its keyboard and handed on
        AppDevice curtain = device(1, 1, 101);
        AppRCKey open = new AppRCKey();
        open.setTemplateNo("3");
        open.setRccode(curtain.getRccode());
        open.setDescr("Open");
        new MGRCService().saveAppRCKey(open);
        // PARAMS1 carries the picked keys as an ArrayList and PARAMS3 the curtain device.
        Intent record = new Intent(RuntimeEnvironment.getApplication(), BaocunluzhiActivity.class)
                .putExtra(AppConstant.PARAMS1, new ArrayList<>(List.of(open)))
                .putExtra(AppConstant.PARAMS3, curtain);
        BaocunluzhiActivity macro = Robolectric.buildActivity(BaocunluzhiActivity.class, record).setup().get();

        // "+" adds a delay of 1.0 s picked on the wheel
        macro.findViewById(R.id.toolbar_right_text).performClick();
        YanchishijianActivity delay = next(macro, YanchishijianActivity.class);
        ((LoopView) delay.findViewById(R.id.wheel)).setInitPosition(1);
        delay.findViewById(R.id.toolbar_right_text).performClick();
        // The delay screen's result reaches the macro screen before the name is typed and saved.
        handBack(delay, macro);
        ((EditText) macro.findViewById(R.id.shurumincheng)).setText("Open later");
        macro.findViewById(R.id.id_baocun).performClick();
        assertTrue(macro.isFinishing());

        MGRCService rc = new MGRCService();
        AppRCFavoriteGroup saved = rc.loadRCFavoriteGroups(curtain.getUid(), curtain.getRccode()).get(0);
        assertEquals("Open later", saved.getGroupName());
        // The macro's first action is the delay, of type 1, and its second is the curtain key.
        assertEquals(2, saved.getActions().size());
        assertEquals(1, saved.getActions().get(0).getActionType());
        assertEquals("1.0", saved.getActions().get(0).getSendCode());
        assertEquals("243,164,1,1,101,3,0", saved.getActions().get(1).getSendCode());

        // replayed as the favourites list does: the curtain opens only after the delay
        long start = System.currentTimeMillis();
        rc.triggerFavoriteGroupById(saved.getGroupId());
        Thread.sleep(500);
        assertEquals(0, state(curtain));
        waitFor(List.of(1), () -> List.of(state(curtain)));
        assertTrue(System.currentTimeMillis() - start >= 1000);
    }

    @Test
    public void theStatusIconsOfAnOpenRoomFollowItsArming() throws Exception {
        FangjianDragFragment page = openRoomsPage();
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        grid.getChildAt(1).performClick();
        FangjianActivity room = Robolectric.buildActivity(FangjianActivity.class, shadowOf(page.getActivity()).getNextStartedActivity()).setup().get();
        RecyclerView icons = room.findViewById(R.id.frame_layout).findViewById(R.id.chuanganqi_recycle);
        // The icon count is read while the room is open, so the arming below is measured as one
        // added icon.
        int before = icons.getAdapter().getItemCount();

        // the floor menu's "arm", while the room is open
        grid.getChildAt(0).findViewById(R.id.id_louceng_right_icon).performClick();
        tapMenu(page.getString(R.string.floor_defence));
        for (int i = 0; i < 250 && icons.getAdapter().getItemCount() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(before + 1, icons.getAdapter().getItemCount());
    }

    private boolean gatewayGot(String frame) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            // Scans a copy of the received list, so frames recorded during the scan do not disturb
            // the loop; it retries for about 5 s before returning false.
            for (GatewayHost.Received r : new ArrayList<>(gateway.received())) {
                if (frame.equals(r.frame)) {
                    return true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void theMusicPlayerChangesTheSourceAndTheVolume() throws Exception {
        FangjianActivity room = openRoom(1);
        RecyclerView grid = devicesTab(room).findViewById(R.id.recycleView);
        AppDevice speaker = device(1, 1, 3);
        cell(grid, speaker.getUseingName()).performClick();
        YinYueBofangqiActivity player = next(room, YinYueBofangqiActivity.class);

        // source TF1, then one step louder
        player.findViewById(R.id.id_tf1).performClick();
        // The TF1 source button and the louder button each send one exact frame, matched as a
        // whole string.
        assertTrue(gatewayGot("243,165,1,1,3,2,0"));
        player.findViewById(R.id.yinliang_jia).performClick();
        assertTrue(gatewayGot("243,160,1,1,3,0,0"));
    }

    @Test
    public void switchingTheDevicesAndScenesTabsDoesNotStackDividersAndDragManagers() throws Exception {
        FangjianActivity room = openRoom(1);
        View tab = devicesTab(room);
        RecyclerView grid = tab.findViewById(R.id.recycleView);
        // The count is taken once the tab is first built. Switching to scenes and back must not
        // add decorations.
        int decorations = grid.getItemDecorationCount();
        tab.findViewById(R.id.id_notify_system).performClick();
        tab.findViewById(R.id.id_notify_message).performClick();
        tab.findViewById(R.id.id_notify_system).performClick();
        assertEquals(decorations, grid.getItemDecorationCount());
    }

    @Test
    public void theGridShowsTheGatewaysFloorsAndRoomsAndKeepsADraggedOrder() throws Exception {
        FangjianDragFragment page = openRoomsPage();
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        assertEquals(List.of("Floor 1", "Floor 2"), texts(grid, R.id.id_louceng));
        assertEquals(List.of("Living room", "Master bedroom", "Study"), texts(grid, R.id.id_room_name));

        // a long-press drag of the master bedroom above the living room, as the drag manager reports it
        FangjianDragAdapter adapter = WrapperAdapterUtils.findWrappedAdapter(grid.getAdapter(), FangjianDragAdapter.class);
        // Positions count the floor header at 0, so moving 2 to 1 puts the master bedroom above
        // the living room.
        adapter.onMoveItem(2, 1);

        // the app opened again: the rooms page reads the saved order
        page.getActivity().finish();
        RecyclerView grid2 = openRoomsPage().getView().findViewById(R.id.recycler_view);
        assertEquals(List.of("Master bedroom", "Living room", "Study"), texts(grid2, R.id.id_room_name));
    }
}
