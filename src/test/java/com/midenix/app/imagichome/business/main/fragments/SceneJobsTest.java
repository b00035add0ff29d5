/*
 * Robolectric tests that drive the app's real activities and fragments from launch to the scene
 * screens, while a local gateway host and a cloud host run on free ports. Each test first makes
 * and logs into a fresh local account through loginToMain. It then taps views and checks two
 * things: the text the grids show, and the frames the gateway host recorded. Screens started for a
 * result are built by hand, and their results are handed back through the requests map. Waits come
 * from await, which idles the main looper and polls.
 */
package com.midenix.app.imagichome.business.main.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.app.Dialog;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.MainActivity;
import com.midenix.app.imagichome.business.adapter.XuanzeshebeiAdapter;
import com.midenix.app.imagichome.business.allrooms.BianjiqingjingActivity;
import com.midenix.app.imagichome.business.allrooms.ChuangjianQingjinActivity;
import com.midenix.app.imagichome.business.allrooms.FangjianActivity;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianDragFragment;
import com.midenix.app.imagichome.business.allrooms.XuanzefuwuActivity;
import com.midenix.app.imagichome.business.allrooms.XuanzeshebeiActivity;
import com.midenix.app.imagichome.business.allrooms.YanchishijianActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CheckGestureLockActivity;
import com.midenix.app.imagichome.business.userlaunch.BendiyonghuzhuceActivity;
import com.midenix.app.imagichome.business.userlaunch.ChuangjianbendiyonghuActivity;
import com.midenix.app.imagichome.business.userlaunch.LaunchActivity;
import com.midenix.app.imagichome.business.userlaunch.LoginActivity;
import com.midenix.app.imagichome.business.userlaunch.RegisterHomeActivity;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.business.MGSettingService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.gesturelock.GestureLockView;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.midenix.gateway.GateWaySearcher;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.SPUtil;

import cloud.CloudHost;
import gateway.GatewayHost;

import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Scenes as the app opens them after a local login, against the gateway stand-in (with a global
 * scene 150 and a scene 150 in floor 1, room 1): run, made in the editor, renamed, reordered,
 * deleted; a secured scene behind the gesture lock; an empty scene not saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {
    /** Names from the static database that the session loaded at the login: scene 150, room 1. */
    private String GLOBAL;
    /**
     * Set by loginToMain from the session's room map under key 1, after the login has loaded it;
     * livingRoomScenes finds the room card by this text.
     */
    private String livingRoom;
    /** Each test makes its own account on its own gateway (the accounts of the app outlive a test). */
    private static int run;
    /**
     * Started fresh in hosts and stopped in stop; received and switched read the frames it has
     * recorded so far.
     */
    private GatewayHost gateway;
    /**
     * Its base URL is given to SDKService in hosts, so the SDK's cloud calls reach this local
     * host.
     */
    private CloudHost cloud;

    /**
     * Runs before each test: it resets the click debounce, then starts the gateway, points the LAN
     * search at it, and starts the cloud host.
     */
    @Before
    public void hosts() throws Exception {
        // ButterKnife's click debounce turns itself on again by a task on the main looper; a test
        // that ended before that task ran (Robolectric drops the queue between tests) leaves every
        // bound click ignored for the tests after it
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so the receiver passed to setBoolean is null.
        debounce.setBoolean(null, true);
        String conf;
        // If the bundled gateway.conf were absent, getResourceAsStream would return null and
        // readAllBytes would throw.
        try (InputStream in = GatewayHost.class.getResourceAsStream("gateway.conf")) {
            conf = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The two appended scene lines add to the bundled config. ++run gives each test its own
        // sid suffix in two hex digits: run 3 gives "03" and run 10 gives "0A". Port 0 lets the
        // system choose free ports, which searchPort() then reads back.
        gateway = new GatewayHost(new StringReader(conf + "\nscene 0 0 150\nscene 1 1 150\n"))
                .set("sid", String.format("5A4DE60780%02X", ++run)).set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        // The LAN search in the registration screen queries loopback at the port that the gateway
        // actually bound.
        GateWaySearcher.getInstance().setSearchTarget("127.0.0.1", gateway.searchPort());
        cloud = CloudHost.start(0, new HashMap<>());
        // An empty map is passed to the cloud host, and its base URL must be set before any screen
        // creates the SDK.
        SDKService.setBaseCloudURL(cloud.baseUrl());
    }

    /**
     * The searcher callback is cleared and the "phone" SDK instance released before the two hosts
     * they talk to are stopped.
     */
    @After
    public void stop() {
        GateWaySearcher.getInstance().clearCallback();
        SDKService.getInstance("phone").releaseSDK();
        cloud.stop();
        gateway.stop();
    }

    /**
     * Polls up to 500 times with a 20 ms sleep, so about 10 s plus idle time. Each pass first runs
     * what background threads posted to the main looper, then checks done. On timeout it throws an
     * AssertionError naming what.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out: " + what);
    }

    /**
     * Takes, and so consumes, the next intent a started; if a started nothing, the intent is null
     * and getComponent throws. The new activity is built from that same intent so it gets its
     * extras, and setup takes it through create, start and resume.
     */
    private static <T extends Activity> T next(Activity a, Class<T> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** The intents that started each activity of startedForResult. */
    private final Map<Activity, Intent> requests = new HashMap<>();

    /**
     * Like next, but for startActivityForResult. The intent is stored so that returnTo can give it
     * back to receiveResult, which uses it to find the request code.
     */
    private <T extends Activity> T startedForResult(Activity a, Class<T> expected) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        requests.put(activity, started.intent);
        return activity;
    }

    /** Hands the result of the finished activity to the one that started it, as the system does. */
    private void returnTo(Activity from, Activity to) {
        // The result only counts once from has finished; an activity not built by startedForResult
        // has no stored intent, so null would be passed.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(requests.get(from), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the list out first so the layout manager has views. The result is null for a position
     * outside the 480 by 1600 area.
     */
    private static View row(RecyclerView list, int position) {
        layout(list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The view under root that shows text, or null. */
    private static View withText(View root, String text) {
        // Searches depth first and returns the first exact match in child order, so a duplicate
        // text deeper or later is never reached.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the service picker of the scene editor and taps the service of the static database numbered id. */
    private XuanzefuwuActivity service(ChuangjianQingjinActivity editor, int id) {
        // The row is found by the name the service cache gives for id, since the picker shows
        // names rather than numbers.
        String service = new MGSceneService().getServiceCache().get(id).getName();
        editor.findViewById(R.id.toolbar_right_text).performClick();
        XuanzefuwuActivity services = startedForResult(editor, XuanzefuwuActivity.class);
        RecyclerView list = services.findViewById(R.id.recycleView);
        layout(list);
        withText(list, service).performClick();
        return services;
    }

    /** Adds "device on" (service 7) of the device of floor 1, room 1 numbered device. */
    private void deviceOn(ChuangjianQingjinActivity editor, int device) {
        // Service 7 opens the device picker, which is started for a result from the service
        // picker.
        XuanzefuwuActivity services = service(editor, 7);
        XuanzeshebeiActivity devices = startedForResult(services, XuanzeshebeiActivity.class);
        RecyclerView list = devices.findViewById(R.id.recycler_view);
        List<com.midenix.smartlifelibrary.vo.DeviceRes> rows = ((XuanzeshebeiAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            // Clicks every row whose device sits on floor 1, room 1 with the given number, so
            // duplicates would each be clicked.
            if (rows.get(i).appDevice.getFloorid() == 1 && rows.get(i).appDevice.getRoomid() == 1 && rows.get(i).appDevice.getDevice() == device) {
                row(list, i).performClick();
            }
        }
        // After confirming, results go back innermost first: devices to services, then services to
        // the editor, which adds the action.
        devices.findViewById(R.id.toolbar_right_text).performClick();
        returnTo(devices, services);
        returnTo(services, editor);
    }

    /** Saves the scene in the editor under name; the page behind reloads. */
    private void save(ChuangjianQingjinActivity editor, String name) {
        // The editor opens the naming screen for a result. Once the name comes back the editor
        // must finish, which the last assert checks.
        editor.findViewById(R.id.id_baocun).performClick();
        BianjiqingjingActivity naming = startedForResult(editor, BianjiqingjingActivity.class);
        type(naming, R.id.id_input, name);
        naming.findViewById(R.id.id_baocun).performClick();
        returnTo(naming, editor);
        assertTrue(editor.isFinishing());
    }

    /** A long press released without a move, as the drag manager reports it: the cell's edit panel. */
    private static View editPanel(QuanjuqingjingFragment page, String name) {
        // Stays -1 if no scene has that name; if several match, the last one wins.
        int position = -1;
        for (int i = 0; i < page.appSceneList.size(); i++) {
            if (name.equals(page.appSceneList.get(i).getUseingName())) {
                position = i;
            }
        }
        page.mAdapter.onItemDragStarted(position);
        page.mAdapter.onItemDragFinished(position, position, false);
        // cell looks only at laid-out children, so a scene off screen gives a null cell here.
        View panel = cell(page.recycleView, name).findViewById(R.id.edit_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        return panel;
    }

    /**
     * Reads shown names for positions 0 to count minus 2, leaving out the adapter's last position.
     * row returns null past the laid-out area, which would throw here.
     */
    private List<String> names(RecyclerView grid) {
        layout(grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount() - 1; i++) {
            names.add(((TextView) row(grid, i).findViewById(R.id.id_item_name)).getText().toString());
        }
        return names;
    }

    /**
     * Sets the text directly, so no key events or input filters are involved.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A local account made on the gateway that the LAN search finds, logged in: the main screen. */
    private MainActivity loginToMain() throws Exception {
        // The certificate and the two preference flags are stored before LaunchActivity is built;
        // next then checks that the launch screen goes straight to LoginActivity.
        LaunchActivity.saveCertificate(RuntimeEnvironment.getApplication(), "ABCD-EFGH-IJKL-MNOP");
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(AppConstant.FIRST, true);
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(AppConstant.ANQUAN, true);
        LoginActivity login = next(Robolectric.buildActivity(LaunchActivity.class).setup().get(), LoginActivity.class);
        login.findViewById(R.id.id_zhuce).performClick();
        RegisterHomeActivity register = next(login, RegisterHomeActivity.class);
        // reg3 leads to local registration, where the search screen lists gateways found on the
        // LAN.
        register.findViewById(R.id.reg3).performClick();
        BendiyonghuzhuceActivity search = next(register, BendiyonghuzhuceActivity.class);
        RecyclerView list = search.findViewById(R.id.recycleView);
        // The search answers on another thread, so the list is filled only after some looper
        // passes.
        await("gateway found", () -> list.getAdapter().getItemCount() > 0);
        layout(list);
        list.getChildAt(0).performClick();
        ChuangjianbendiyonghuActivity create = next(search, ChuangjianbendiyonghuActivity.class);
        // Using run in the user name keeps accounts from earlier tests from clashing, since they
        // outlive a test. The gateway access password is the key the gateway host was given.
        type(create, R.id.id_yonghuming, "home" + run);
        type(create, R.id.id_yonghumima, "pw1234");
        type(create, R.id.id_querenmima, "pw1234");
        type(create, R.id.id_wangguanfangwenmima, gateway.get("key"));
        create.findViewById(R.id.id_chuangjianbendiyonghu).performClick();
        LoginActivity again = next(create, LoginActivity.class);
        // The login name is the account name with the prefix "lc@", as the code types it.
        type(again, R.id.id_yonghuming, "lc@home" + run);
        type(again, R.id.id_mima, "pw1234");
        again.findViewById(R.id.id_denglu).performClick();
        // Peek does not consume the intent, so next can still take it below. The scene and room
        // names are read once the login has loaded the session.
        await("main screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        GLOBAL = SDKSession.getInstance().getSceneMaper().get(150).getName();
        livingRoom = SDKSession.getInstance().getRoomMaper().get(1).getName();
        return next(again, MainActivity.class);
    }

    /**
     * A fixed 480 by 1600 exact size, so which rows exist as children is the same in every test.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        shadowOf(Looper.getMainLooper()).idle();
        a.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The grid cell that shows the scene named name, or null. */
    private static View cell(RecyclerView grid, String name) {
        layout(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View c = grid.getChildAt(i);
            if (name.equals(((TextView) c.findViewById(R.id.id_item_name)).getText().toString())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Throws if no cell shows that name.
     */
    private static String state(RecyclerView grid, String name) {
        return ((TextView) cell(grid, name).findViewById(R.id.id_item_switch)).getText().toString();
    }

    /**
     * Matches whole frame strings over everything received since the gateway started.
     */
    private boolean received(String frame) {
        for (GatewayHost.Received r : gateway.received()) {
            if (r.frame.equals(frame)) {
                return true;
            }
        }
        return false;
    }

    /** The "device on" frames that the gateway received after the first from. */
    private List<GatewayHost.Received> switched(int from) {
        List<GatewayHost.Received> on = new ArrayList<>();
        // a copy: the stand-in's list grows while the app runs, which a live sub-list refuses
        List<GatewayHost.Received> all = new ArrayList<>(gateway.received());
        for (GatewayHost.Received r : all.subList(from, all.size())) {
            // Only frames with this prefix are kept, the ones the tests treat as device on.
            if (r.frame.startsWith("243,154,")) {
                on.add(r);
            }
        }
        return on;
    }

    /**
     * ll_qingjing opens the global scene page. The scene must show off before the tap and on after
     * it, and its frame must reach the gateway.
     */
    @Test
    public void aGatewaySceneRunFromTheGlobalPageShowsItsState() throws Exception {
        MainActivity main = loginToMain();
        main.findViewById(R.id.ll_qingjing).performClick();
        RecyclerView grid = fragment(main, QuanjuqingjingFragment.class).recycleView;
        await("global scene listed", () -> cell(grid, GLOBAL) != null);
        assertEquals(main.getString(R.string.scene_off), state(grid, GLOBAL));

        cell(grid, GLOBAL).findViewById(R.id.id_item_img11).performClick();
        await("scene on", () -> main.getString(R.string.scene_on).equals(state(grid, GLOBAL)));
        assertTrue(received("237,0,0,150,0,0,0"));

        // renamed: a gateway scene opens the naming screen only
        editPanel(fragment(main, QuanjuqingjingFragment.class), GLOBAL).findViewById(R.id.rc_edit).performClick();
        BianjiqingjingActivity naming = next(main, BianjiqingjingActivity.class);
        type(naming, R.id.id_input, "Welcome");
        naming.findViewById(R.id.id_baocun).performClick();
        // The naming screen is not built as a result; idling lets its save reach the grid, which
        // must then show the new name.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cell(grid, "Welcome"));
    }

    /**
     * Builds the actions device 30, a delay, then device 61, and saves the scene. It then runs it
     * and checks frame order and timing, renames it and checks its place, swaps it with the global
     * scene, and deletes it.
     */
    @Test
    public void aCustomSceneOfTwoDevicesAndADelayIsMadeRunRenamedReorderedAndDeleted() throws Exception {
        MainActivity main = loginToMain();
        main.findViewById(R.id.ll_qingjing).performClick();
        QuanjuqingjingFragment page = fragment(main, QuanjuqingjingFragment.class);
        RecyclerView grid = page.recycleView;
        await("global scene listed", () -> cell(grid, GLOBAL) != null);

        // The add cell is found by its caption, not by its position.
        cell(grid, main.getString(R.string.add_new_scene_cell)).findViewById(R.id.id_item_img11).performClick();
        ChuangjianQingjinActivity editor = next(main, ChuangjianQingjinActivity.class);
        deviceOn(editor, 30);
        // Service 10 must open the delay screen, which startedForResult asserts.
        XuanzefuwuActivity services = service(editor, 10);
        YanchishijianActivity delay = startedForResult(services, YanchishijianActivity.class);
        // the wheel (0.5 s a row, 100 px a row here) moved up one row: 1.0 s
        View wheel = delay.findViewById(R.id.wheel);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 500);
        long t = SystemClock.uptimeMillis();
        // Down at the wheel's centre (y 250) and up 100 px higher, at y 150; all three events
        // share one timestamp.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 250, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 150, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 150, 150, 0));
        // Results go back innermost first, delay to services and then services to editor, as
        // deviceOn does.
        delay.findViewById(R.id.toolbar_right_text).performClick();
        returnTo(delay, services);
        returnTo(services, editor);
        deviceOn(editor, 61);
        RecyclerView actions = editor.findViewById(R.id.id_recyclerview);
        // Three actions: device 30, the delay and device 61, in the order they were added.
        assertEquals(3, actions.getAdapter().getItemCount());
        save(editor, "Evening");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cell(grid, "Evening"));

        // Frames from the login and the save come before this index, so switched counts only this
        // run.
        int before = gateway.received().size();
        // The gateway's at times are compared with this wall-clock reading.
        long tap = System.currentTimeMillis();
        cell(grid, "Evening").findViewById(R.id.id_item_img11).performClick();
        await("both devices switched", () -> switched(before).size() == 2);
        List<GatewayHost.Received> run = switched(before);
        assertEquals("243,154,1,1,30,0,0", run.get(0).frame);
        assertEquals("243,154,1,1,61,0,0", run.get(1).frame);
        // the second only after the second's delay, the first before it
        assertTrue(run.get(0).at - tap < 1000);
        // With the 1.0 s delay, the frame for device 61 must come at least 1000 ms after the tap.
        assertTrue(run.get(1).at - tap >= 1000);

        // Taken before the rename, so the next block can check that the new name keeps the same
        // place.
        int place = names(grid).indexOf("Evening");
        editPanel(page, "Evening").findViewById(R.id.rc_edit).performClick();
        // For this custom scene the edit button opens the editor, with the three actions loaded
        // back into it.
        ChuangjianQingjinActivity again = next(main, ChuangjianQingjinActivity.class);
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.id_recyclerview)).getAdapter().getItemCount());
        save(again, "Night");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cell(grid, "Night"));
        assertEquals(null, cell(grid, "Evening"));
        assertEquals(place, names(grid).indexOf("Night"));

        List<String> order = names(grid);
        int from = order.indexOf("Night");
        int to = order.indexOf(GLOBAL);
        // Starts a drag at Night's index, moves it to the global scene's index and finishes with a
        // move. refresh then reloads the page, so the asserts check the stored order: the two
        // scenes have swapped places.
        page.mAdapter.onItemDragStarted(from);
        page.mAdapter.onMoveItem(from, to);
        page.mAdapter.onItemDragFinished(from, to, true);
        page.refresh();
        assertEquals(to, names(grid).indexOf("Night"));
        assertEquals(from, names(grid).indexOf(GLOBAL));

        editPanel(page, "Night").findViewById(R.id.rc_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button is found by its text in the dialog's decor view.
        withText(confirm.getWindow().getDecorView(), main.getString(R.string.alert_delete)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Night is gone both at once and after a reload, so the delete was stored, while the
        // global scene stays.
        assertEquals(null, cell(grid, "Night"));
        page.refresh();
        assertEquals(null, cell(grid, "Night"));
        assertNotNull(cell(grid, GLOBAL));
    }

    /** The rooms page of the drawer: the card of room 1 of floor 1 opens the room, whose scenes tab is shown. */
    private RecyclerView livingRoomScenes(MainActivity main) throws Exception {
        main.findViewById(R.id.ll_allroom).performClick();
        RecyclerView rooms = fragment(main, FangjianDragFragment.class).getView().findViewById(R.id.recycler_view);
        await("rooms listed", () -> {
            layout(rooms);
            return withText(rooms, livingRoom) != null;
        });
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if (withText(rooms.getChildAt(i), livingRoom) != null) {
                // Every card that holds the room's name is clicked.
                rooms.getChildAt(i).performClick();
            }
        }
        FangjianActivity room = next(main, FangjianActivity.class);
        // Each of the two taps is idled so its effect lands before the next one.
        room.findViewById(R.id.id_shuibiao_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.id_notify_system).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Kept because the room screen, not main, starts the screens that follow, such as the
        // gesture lock.
        current = room;
        return room.findViewById(R.id.recycleView);
    }

    /** The room screen that livingRoomScenes opened. */
    private FangjianActivity current;

    @Test
    public void aGatewaySceneRunFromARoomShowsItsState() throws Exception {
        MainActivity main = loginToMain();
        RecyclerView scenes = livingRoomScenes(main);
        await("room scene listed", () -> cell(scenes, GLOBAL) != null);
        assertEquals(main.getString(R.string.scene_off), state(scenes, GLOBAL));

        cell(scenes, GLOBAL).findViewById(R.id.id_item_img11).performClick();
        await("scene on", () -> main.getString(R.string.scene_on).equals(state(scenes, GLOBAL)));
        assertTrue(received("237,1,1,150,0,0,0"));
    }

    /** Draws the pattern of points (1 to 9, left to right, top to bottom) on the gesture pad. */
    private static void draw(GestureLockView pad, int... points) {
        pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = 50 + 100 * ((points[i] - 1) % 3);
            float y = 50 + 100 * ((points[i] - 1) / 3);
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSecuredSceneRunsOnlyAfterTheRightPattern() throws Exception {
        MainActivity main = loginToMain();
        // the user's gesture pattern (an L) and the room's scene secured, as the settings save them
        UserLocalSetting setting = SDKSession.getInstance().getUserLocalSetting();
        setting.setGestureCipher("1478");
        new MGSettingService().saveUserSetting(setting);
        // The scene list of room 1 is filled after the login, so the test waits before taking its
        // first scene.
        await("room scene stored", () -> !new MGSceneService().getScenesInRoom(1, 1).isEmpty());
        AppScene secured = new MGSceneService().getScenesInRoom(1, 1).get(0);
        secured.setIsSecurity(1);
        // Stored before the room page opens, so the page reads the scene as secured.
        new MGSceneService().saveOrUpdateScene(secured, null);

        RecyclerView scenes = livingRoomScenes(main);
        await("room scene listed", () -> cell(scenes, GLOBAL) != null);
        cell(scenes, GLOBAL).findViewById(R.id.id_item_img11).performClick();
        // The lock screen is started by the room screen kept in current.
        CheckGestureLockActivity lock = next(current, CheckGestureLockActivity.class);
        draw((GestureLockView) lock.findViewById(R.id.mGlvSet), 1, 2, 3);
        assertEquals(lock.getString(R.string.enter_gesture_password_wrong), ((TextView) lock.findViewById(R.id.mTvTip)).getText().toString());
        // Gives any wrongly sent frame time to arrive before the check that nothing was sent.
        Thread.sleep(500);
        assertTrue(!received("237,1,1,150,0,0,0"));
        assertEquals(main.getString(R.string.scene_off), state(scenes, GLOBAL));

        // 1, 4, 7, 8 matches the stored cipher, so the lock finishes and the scene runs.
        draw((GestureLockView) lock.findViewById(R.id.mGlvSet), 1, 4, 7, 8);
        assertTrue(lock.isFinishing());
        await("scene on", () -> main.getString(R.string.scene_on).equals(state(scenes, GLOBAL)));
        assertTrue(received("237,1,1,150,0,0,0"));
    }

    @Test
    public void aSceneWithoutActionsCannotBeSaved() throws Exception {
        MainActivity main = loginToMain();
        main.findViewById(R.id.ll_qingjing).performClick();
        RecyclerView grid = fragment(main, QuanjuqingjingFragment.class).recycleView;
        await("add cell", () -> cell(grid, main.getString(R.string.add_new_scene_cell)) != null);
        cell(grid, main.getString(R.string.add_new_scene_cell)).findViewById(R.id.id_item_img11).performClick();
        ChuangjianQingjinActivity editor = next(main, ChuangjianQingjinActivity.class);

        assertTrue(!editor.findViewById(R.id.id_baocun).isEnabled());
        assertEquals(editor.getString(R.string.please_add_services), ((TextView) editor.findViewById(R.id.id_header_text)).getText().toString());
        deviceOn(editor, 30);
        assertTrue(editor.findViewById(R.id.id_baocun).isEnabled());
    }
}
