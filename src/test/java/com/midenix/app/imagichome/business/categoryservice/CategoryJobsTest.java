/*
 * Drives the app's category screens end to end under Robolectric, against a local gateway and
 * cloud host started anew for each test, and checks both what the screens show and what the
 * gateway's device buffer ends up holding. login builds the gateway from its bundled gateway.conf
 * plus extra device lines, starts the cloud with that gateway's ports and credentials, signs a
 * user up, logs the SDK in and waits for the service list; stop releases the SDK and stops both
 * hosts. All tests but one reach their screen through MainActivity's category page, tap a tile,
 * and build the started activity from the captured intent, then find views by the exact text they
 * show. Two polling helpers wait for asynchronous results: one pumps the main looper only, the
 * other also lays the screen out again so RecyclerView rows are rebound before each check.
 */
package com.midenix.app.imagichome.business.categoryservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.sdkdata.AppAllServiceData;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.userbean.AppService;

import cloud.CloudHost;
import gateway.GatewayHost;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The category services as the drawer's category page opens them, against the gateway stand-in
 * (a user signed up at the cloud stand-in and logged in to the gateway of its group).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TApplication.class)
public class CategoryJobsTest {
    /**
     * Created in login for each test and stopped in stop; the timer test also reads the frames it
     * received.
     */
    private GatewayHost gateway;
    private CloudHost cloud;
    /**
     * JUnit makes a new test instance per test, so this is fetched again each time, but the login
     * state it holds is released in stop after every test.
     */
    private final SDKService sdk = SDKService.getInstance("phone");

    @Before
    public void login() throws Exception {
        // gateway.conf plus a fresh-air unit (20), a floor heating (16), a music player (3) and a water meter
        String conf = new String(GatewayHost.class.getResourceAsStream("gateway.conf").readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                + "\ndevice 1 1 20 0xC7 0 0\ndevice 1 2 16 0xC7 0 0\ndevice 1 1 3 0xC9 0 1\nwater 1 1234.5678 0.05\n";
        // Every port is set to 0 and then read back through port() and relayPort() below, so the
        // cloud is configured from the gateway's actual values rather than fixed numbers.
        gateway = new GatewayHost(new java.io.StringReader(conf)).set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        // The cloud is given the gateway's port, relay port, token and password under gw.* keys;
        // token and password are read from the gateway's own configuration.
        Map<String, String> s = new HashMap<>();
        s.put("gw.port", String.valueOf(gateway.port()));
        s.put("gw.relay.port", String.valueOf(gateway.relayPort()));
        s.put("gw.token", gateway.get("token"));
        s.put("gw.pwd", gateway.get("password"));
        cloud = CloudHost.start(0, s);
        // This must run before the signup and login below, so that both requests go to this cloud
        // and not to a default address.
        SDKService.setBaseCloudURL(cloud.baseUrl());
        JSONObject j = new JSONObject();
        j.put("deviceId", gateway.get("sid"));
        j.put("sk", "YOUR_SK");
        j.put("dns", "127.0.0.1");
        j.put("username", "home");
        j.put("password", "pw-home");
        j.put("type", "server");
        // Both callbacks store into ref, so non-null means the call finished either way; the
        // signup's outcome is only waited for, not asserted.
        AtomicReference<Object> ref = new AtomicReference<>();
        APIService.getInstance().doPostJson("/imagichome/security/signup", j, new IRequestCallBack<Object>() {
            public void onSuccess(Object data) { ref.set(data); }
            public void onFail(SDKError error) { ref.set(error); }
        });
        until(() -> ref.get() != null);
        // Cleared so the next wait cannot pass on the signup's stale result.
        ref.set(null);
        sdk.login("home", "pw-home", null, new IActionCallBack() {
            public void onSuccess() { ref.set("ok"); }
            public void onFail(SDKError error) { ref.set(error); }
        });
        until(() -> ref.get() != null);
        // A failed login leaves an SDKError in ref, and the assertion then fails showing that
        // error.
        assertEquals("ok", ref.get());
        // Waits for at least ten services, so the category tiles exist before any test opens the
        // page.
        until(() -> AppAllServiceData.getAllService().size() >= 10);
    }

    @After
    public void stop() {
        // The SDK is released first, while cloud and gateway are still up.
        sdk.releaseSDK();
        cloud.stop();
        gateway.stop();
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 20 ms, about ten seconds; idling
     * lets work posted to the main thread run while the test thread waits. The final assertion
     * evaluates done once more, so a condition met in the last round still passes.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The drawer's category page as MainActivity shows it (phone). */
    private FragmentActivity categoryPage() {
        // setup() runs create, start and resume, so the activity is showing before the drawer is
        // used.
        com.midenix.app.imagichome.business.MainActivity main = Robolectric.buildActivity(com.midenix.app.imagichome.business.MainActivity.class).setup().get();
        // the rooms page comes up first; then the drawer's "category"
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        main.fenleifuwuClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Without a measured layout the RecyclerView binds no rows and find would see none of the
        // tiles.
        layout(main);
        return main;
    }

    /** Taps the tile named name on the category page and starts the screen it opens. */
    private <T extends Activity> T openTile(FragmentActivity page, String name, Class<T> expected) {
        click(page, name);
        return next(page, expected);
    }

    /**
     * The shadow's queue of started intents is consumed, so each call takes the next one in order.
     * The activity is built with that intent so it receives the extras the caller put there, then
     * laid out so its rows exist.
     */
    private static <T extends Activity> T next(Activity a, Class<T> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(expected, intent).setup().get();
        layout(started);
        return started;
    }

    /**
     * Measures the whole window at exactly 480 by 8000 pixels; the tall height lets RecyclerViews
     * bind nearly all their rows instead of only a screenful. Idling before applies pending
     * updates, idling after runs work that binding posted.
     */
    private static void layout(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 8000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible view showing text, or null. */
    private static TextView find(View v, String text) {
        // An invisible subtree is skipped as a whole, so text inside a GONE or INVISIBLE parent is
        // never matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must be equal: "45" does not match "45 %". The search is depth-first in
        // child order and returns the first hit.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The list row (a direct child of a RecyclerView) that shows text. */
    private static View row(Activity a, String text) {
        // Laid out first so rows bound since the last look are present; on a miss the assertion
        // message dumps every text on the screen.
        layout(a);
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("not shown: " + text + " in " + texts(a.getWindow().getDecorView()), v);
        // Climbs from the matched TextView to the view whose parent is the RecyclerView, so the
        // text must sit inside a list row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void click(Activity a, String text) {
        // The row is clicked, not the TextView, because the row carries the click handling; idling
        // afterwards lets the click's effects, such as a started activity, be recorded.
        row(a, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the screen shows, for failure messages. */
    private static String texts(View v) {
        // Unlike find, this collects invisible views too, each text wrapped in brackets, e.g.
        // "[Lighting][Living room]".
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /** Ends a seek bar drag at progress, as a finger lifted there. */
    private static void drag(android.widget.SeekBar bar, int progress) {
        // The progress is set before the listener is called, so the stop-tracking handler reads
        // the target value. The listener is fetched from the SeekBar's private field by reflection
        // and given a start then a stop, as a real touch would.
        bar.setProgress(progress);
        android.widget.SeekBar.OnSeekBarChangeListener l = org.robolectric.util.ReflectionHelpers.getField(bar, "mOnSeekBarChangeListener");
        l.onStartTrackingTouch(bar);
        l.onStopTrackingTouch(bar);
    }

    /** Waits until the screen, laid out again, satisfies done. */
    private static void until(Activity a, BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 20 ms, about six seconds, with a fresh layout each round so rebound
        // rows are seen. On timeout it throws with the screen's texts instead of re-checking done.
        for (int i = 0; i < 300; i++) {
            layout(a);
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; the screen shows " + texts(a.getWindow().getDecorView()));
    }

    /**
     * The id is looked up only within the row showing rowText, so rows with the same layout ids
     * are told apart; the result is cast to whatever type the caller assigns.
     */
    private static <T extends View> T in(Activity a, String rowText, int id) {
        return row(a, rowText).findViewById(id);
    }

    @Test
    public void aLightSwitchedOnAndDimmedShowsItsNewState() throws Exception {
        // Opens the lighting page from the category page and checks its toolbar title.
        DengguangActivity lights = openTile(categoryPage(), "Lighting", DengguangActivity.class);
        assertEquals("Lighting", ((TextView) lights.findViewById(R.id.toolbar_title)).getText().toString());
        // The room row counts lit lights over all lights: 0/2 here, 2/2 at the end after the
        // room's switch.
        assertNotNull(find(in(lights, "Living room", R.id.id_text_index), "0/2"));
        click(lights, "Living room");
        DengguangFangjianActivity room = next(lights, DengguangFangjianActivity.class);

        // The room's all-on control; both lights' toggles must become checked.
        room.findViewById(R.id.id_deng_guankai).performClick();
        until(room, () -> ((android.widget.Checkable) in(room, "Light 61", R.id.id_toggle)).isChecked()
                && ((android.widget.Checkable) in(room, "Dimmer 30", R.id.id_toggle)).isChecked());

        // Dragged to 40, and the wait is on the gateway's reported level for uid 1-1-30, not on
        // the bar.
        drag(in(room, "Dimmer 30", R.id.my_seekbar), 40);
        // the gateway takes the level; the row is drawn again from the level it reports
        until(room, () -> lightLevel("1-1-30") == 40);
        ((android.widget.SeekBar) in(room, "Dimmer 30", R.id.my_seekbar)).setProgress(0);
        // The bar was forced to 0 before the rebind, so seeing 40 again proves the row took its
        // value from the device data and did not just keep the dragged position.
        room.adapter.notifyDataSetChanged();
        until(room, () -> ((android.widget.SeekBar) in(room, "Dimmer 30", R.id.my_seekbar)).getProgress() == 40);

        // A fresh category page and lighting page must show the lights still on, read from the
        // gateway.
        DengguangActivity again = openTile(categoryPage(), "Lighting", DengguangActivity.class);
        assertNotNull(find(in(again, "Living room", R.id.id_text_index), "2/2"));
    }

    /**
     * Reads D6 of the device with this uid from the SDK session's device buffer, the same store
     * deviceState reads.
     */
    private static int lightLevel(String uid) {
        return com.midenix.app.sdk.session.SDKSession.getInstance().getKlwCom().getDeviceBuffer().getDeviceById(uid).getD6();
    }

    @Test
    public void aCurtainIsMovedToAPosition() throws Exception {
        // The first row of the curtain list opens the page listing curtains of all rooms.
        ChuanglianActivity curtains = openTile(categoryPage(), "Curtains", ChuanglianActivity.class);
        ((RecyclerView) curtains.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        ChuanglianSuoyoufangjianActivity all = next(curtains, ChuanglianSuoyoufangjianActivity.class);
        // Dragged to 6; the wait is on the buffered device's D6 for uid 1-1-101.
        drag(in(all, "Floor 1 Living room Curtain 101", R.id.seekbar), 6);
        until(all, () -> deviceState("1-1-101").getD6() == 6);

        // the page draws the position the gateway reports when it opens again
        ((RecyclerView) curtains.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // A new activity instance is built from the second intent, so progress 6 can only come
        // from binding the reported position.
        ChuanglianSuoyoufangjianActivity again = next(curtains, ChuanglianSuoyoufangjianActivity.class);
        assertEquals(6, ((android.widget.SeekBar) in(again, "Floor 1 Living room Curtain 101", R.id.seekbar)).getProgress());
    }

    @Test
    public void anAcSetpointAndModeAreChanged() throws Exception {
        // The first row of the AC list opens the page of all ACs.
        KongTiaoActivity ac = openTile(categoryPage(), "AC", KongTiaoActivity.class);
        ((RecyclerView) ac.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        KongTiaoAllActivity all = next(ac, KongTiaoAllActivity.class);
        // The AC starts with a 24℃ setpoint.
        assertNotNull(find(row(all, "Floor 1 Living room AC 81"), "24℃"));

        // all_seekbar is one bar for all ACs; setting it to 26 must redraw the row with 26℃.
        drag(all.findViewById(R.id.all_seekbar), 26);
        until(all, () -> find(row(all, "Floor 1 Living room AC 81"), "26℃") != null);

        // The mode control opens a popup window, taken as the application's latest popup.
        in(all, "Floor 1 Living room AC 81", R.id.id_moshi).performClick();
        android.widget.PopupWindow modes = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View auto = find(modes.getContentView(), "Auto");
        // Climbs to the popup entry that is a direct child of a LinearLayout, which carries the
        // click.
        while (!(auto.getParent() instanceof android.widget.LinearLayout)) {
            auto = (View) auto.getParent();
        }
        auto.performClick();
        // Choosing a mode shows a toast with its name, and the row must then show Auto too.
        assertEquals("Auto", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        until(all, () -> find(row(all, "Floor 1 Living room AC 81"), "Auto") != null);

        // the room's own page names each AC under the room's header
        row(ac, "Living room").performClick();
        // The earlier AC page is still alive, so its Living room row can open the per-room page.
        KongTiaoSingleActivity room = next(ac, KongTiaoSingleActivity.class);
        assertNotNull(find(row(room, "AC 81"), "Auto"));
    }

    @Test
    public void sensorValuesAreShownWithTheirColour() throws Exception {
        // The pad variant of the category page is a fragment, hosted here in a bare
        // FragmentActivity; commitNow attaches it synchronously so the layout below sees its
        // tiles.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, PadFenleifwuFragment.newInstance()).commitNow();
        layout(host);
        View tile = find(host.getWindow().getDecorView(), "Climate");
        // Climbs from the tile's text to the MertoItemView, whose click opens the climate screen.
        while (!(tile instanceof MertoItemView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        PadHuanJingActivity climate = next(host, PadHuanJingActivity.class);
        // Advances the main looper 400 ms so the screen's scheduled loading runs before polling.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        until(climate, () -> find(climate.getWindow().getDecorView(), "45") != null && find(climate.getWindow().getDecorView(), "23") != null);
        // The row showing 23 is the temperature row and carries the ℃ symbol; the row showing 45
        // carries %, with its status and description texts.
        assertEquals("℃", ((TextView) row(climate, "23").findViewById(R.id.wendu_shidu_symbol)).getText().toString());
        View humidity = row(climate, "45");
        TextView status = humidity.findViewById(R.id.id_tianqi_qingkuang);
        assertEquals("%", ((TextView) humidity.findViewById(R.id.wendu_shidu_symbol)).getText().toString());
        assertEquals("Comfortable", status.getText().toString());
        assertEquals("All fine", ((TextView) humidity.findViewById(R.id.id_wendu_desc)).getText().toString());
        // the chip is tinted with the colour of the sensor_map row that 45 % falls in
        int tint = org.robolectric.util.ReflectionHelpers.callInstanceMethod(status.getBackground().getColorFilter(), "getColor");
        assertEquals(0xFF00CC33, tint);
    }

    /**
     * cl_root's background must be a ColorDrawable; its colour tells armed from disarmed.
     */
    private static int background(Activity a) {
        return ((android.graphics.drawable.ColorDrawable) a.findViewById(R.id.cl_root).getBackground()).getColor();
    }

    @Test
    public void theSystemIsArmedAndDisarmedBehindTheGestureCheck() throws Exception {
        com.midenix.app.imagichome.business.categoryservice.anfang.AnFangActivity security =
                openTile(categoryPage(), "Security", com.midenix.app.imagichome.business.categoryservice.anfang.AnFangActivity.class);
        // Waits until the shield shows Disarm before arming.
        until(security, () -> find(security.findViewById(R.id.id_zongbufang_dunpai), "Disarm") != null);

        // Arming goes through a confirm dialog; its OK button arms the system.
        security.findViewById(R.id.rl_bufang).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm.getWindow().getDecorView(), "Arm the whole system?"));
        find(confirm.getWindow().getDecorView(), "OK").performClick();
        until(security, () -> find(security.findViewById(R.id.id_zongbufang_dunpai), "Arm all") != null);
        // Armed, the shield shows Arm all and the page turns the zongbufang colour.
        assertEquals(security.getColor(R.color.zongbufang), background(security));

        // disarming asks for the gesture first; only its OK disarms
        com.midenix.app.sdk.session.SDKSession.getInstance().getUserLocalSetting().setGestureCipher("1478");
        security.findViewById(R.id.rl_chefang).performClick();
        Intent check = shadowOf(security).getNextStartedActivity();
        assertEquals("com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CheckGestureLockActivity", check.getComponent().getClassName());
        // A cancelled check must leave the system armed. This checks for the absence of a change,
        // so it waits a fixed 300 ms and looks once.
        shadowOf(security).receiveResult(check, Activity.RESULT_CANCELED, null);
        Thread.sleep(300);
        layout(security);
        assertNotNull(find(security.findViewById(R.id.id_zongbufang_dunpai), "Arm all"));
        security.findViewById(R.id.rl_chefang).performClick();
        // The next click starts the check again; an OK result disarms, and the page turns the
        // zongchefang_color colour.
        shadowOf(security).receiveResult(shadowOf(security).getNextStartedActivity(), Activity.RESULT_OK, null);
        until(security, () -> find(security.findViewById(R.id.id_zongbufang_dunpai), "Disarm") != null);
        assertEquals(security.getColor(R.color.zongchefang_color), background(security));
    }

    @Test
    public void theEnergyPieAndAMetersChartsComeFromTheGatewaysHistory() throws Exception {
        com.midenix.app.imagichome.business.categoryservice.nenghao.NengHaoActivity energy =
                openTile(categoryPage(), "Energy", com.midenix.app.imagichome.business.categoryservice.nenghao.NengHaoActivity.class);
        // Selects the today view, then keeps re-selecting it inside the wait, because the meter
        // history arrives later than the first click.
        energy.findViewById(R.id.id_nenghao_jinri).performClick();
        // 10 kWh a day (gateway.conf): today's slice and cell, from the F3 71 history answers
        until(energy, () -> {
            energy.findViewById(R.id.id_nenghao_jinri).performClick();
            return find(row(energy, "1#Meter"), "10.00 KW.H") != null;
        });
        com.github.mikephil.charting.charts.PieChart pie = energy.findViewById(R.id.id_ring);
        // The pie's first slice holds today's 10 kWh.
        assertEquals(10f, pie.getData().getDataSet().getValues().get(0).getY(), 0.01f);

        // The meter row opens its detail screen with daily and monthly charts.
        row(energy, "1#Meter").performClick();
        com.midenix.app.imagichome.business.categoryservice.nenghao.DianbiaoShujuActivity meter =
                next(energy, com.midenix.app.imagichome.business.categoryservice.nenghao.DianbiaoShujuActivity.class);
        com.github.mikephil.charting.charts.LineChart daily = meter.findViewById(R.id.chartDaily);
        com.github.mikephil.charting.charts.LineChart monthly = meter.findViewById(R.id.chartMonth);
        until(meter, () -> chartsShow(daily, monthly, 10f));
        java.time.LocalDate today = java.time.LocalDate.now();
        // The total covers this year so far plus the whole previous year at 10 a day; on day 40
        // after a 365-day year that is 10 × 405 = "4050.00 ", with the trailing space the view
        // shows. String.format uses the default locale's decimal sign.
        String total = String.format("%.2f ", 10f * (today.getDayOfYear() + today.minusYears(1).lengthOfYear()));
        until(meter, () -> find(meter.findViewById(R.id.tv_totalpower), total) != null);
    }

    /** The last ten days at perDay each; the eleven months before at perDay a day each, and this month so far. */
    private static boolean chartsShow(com.github.mikephil.charting.charts.LineChart daily, com.github.mikephil.charting.charts.LineChart monthly, float perDay) {
        if (daily.getData() == null || monthly.getData() == null) {
            return false;
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        List<com.github.mikephil.charting.data.Entry> days = ((com.github.mikephil.charting.data.LineDataSet) daily.getData().getDataSets().get(0)).getValues();
        List<com.github.mikephil.charting.data.Entry> months = ((com.github.mikephil.charting.data.LineDataSet) monthly.getData().getDataSets().get(0)).getValues();
        // Ten daily entries of perDay each; twelve monthly entries, entry 11 being this month at
        // perDay × day of month and entry i the month 11 − i back at perDay × its length. On 15
        // March with perDay 10: entry 11 is 150, entry 10 (a 28-day February) is 280.
        return days.size() == 10 && days.stream().allMatch(e -> Math.abs(e.getY() - perDay) < 0.01f) && months.size() == 12
                && java.util.stream.IntStream.range(0, 12).allMatch(i -> Math.abs(months.get(i).getY()
                        - perDay * (i == 11 ? today.getDayOfMonth() : today.minusMonths(11 - i).lengthOfMonth())) < 0.01f);
    }

    @Test
    public void aChangedKwhDivisorScalesTheMetersFigures() throws Exception {
        // The detail controller is kept so the screen can be paused and resumed after the settings
        // change.
        com.midenix.app.imagichome.business.categoryservice.nenghao.NengHaoActivity energy =
                openTile(categoryPage(), "Energy", com.midenix.app.imagichome.business.categoryservice.nenghao.NengHaoActivity.class);
        until(energy, () -> find(energy.getWindow().getDecorView(), "1#Meter") != null);
        row(energy, "1#Meter").performClick();
        org.robolectric.android.controller.ActivityController<com.midenix.app.imagichome.business.categoryservice.nenghao.DianbiaoShujuActivity> detail =
                Robolectric.buildActivity(com.midenix.app.imagichome.business.categoryservice.nenghao.DianbiaoShujuActivity.class, shadowOf(energy).getNextStartedActivity()).setup();
        com.midenix.app.imagichome.business.categoryservice.nenghao.DianbiaoShujuActivity meter = detail.get();
        String total = String.format("%.2f ", 10f * (java.time.LocalDate.now().getDayOfYear() + java.time.LocalDate.now().minusYears(1).lengthOfYear()));
        until(meter, () -> find(meter.findViewById(R.id.tv_totalpower), total) != null);

        meter.findViewById(R.id.toolbar_right_text).performClick();
        com.midenix.app.imagichome.business.categoryservice.nenghao.DianbiaoShezhiActivity settings =
                next(meter, com.midenix.app.imagichome.business.categoryservice.nenghao.DianbiaoShezhiActivity.class);
        android.widget.EditText kwh = settings.findViewById(R.id.id_haodiancanshu);
        // Reads the current divisor and saves it doubled, so every figure should halve to 5 a day.
        double divisor = Double.parseDouble(kwh.getText().toString());
        kwh.setText(Double.toString(divisor * 2));
        settings.findViewById(R.id.toolbar_right_text).performClick();
        // Saving finishes the settings screen.
        assertTrue(settings.isFinishing());

        // Pause and resume make the detail screen reload, and the total must then be the halved
        // figure.
        detail.pause().resume();
        String halved = String.format("%.2f ", 5f * (java.time.LocalDate.now().getDayOfYear() + java.time.LocalDate.now().minusYears(1).lengthOfYear()));
        until(meter, () -> find(meter.findViewById(R.id.tv_totalpower), halved) != null);

        // the divisor is kept beyond this test's sandbox: set it back
        meter.findViewById(R.id.toolbar_right_text).performClick();
        settings = next(meter, com.midenix.app.imagichome.business.categoryservice.nenghao.DianbiaoShezhiActivity.class);
        ((android.widget.EditText) settings.findViewById(R.id.id_haodiancanshu)).setText(Double.toString(divisor));
        settings.findViewById(R.id.toolbar_right_text).performClick();
    }

    @Test
    public void aTimerIsAddedAndDeleted_oneWithoutADeviceIsRefused() throws Exception {
        // The timer list is built through its controller so it can be paused and resumed later.
        FragmentActivity page = categoryPage();
        click(page, "Timers");
        org.robolectric.android.controller.ActivityController<DingshinaozhongActivity> list =
                Robolectric.buildActivity(DingshinaozhongActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        DingshinaozhongActivity clocks = list.get();
        // A 07:30 clock is already on the list, and it must survive the deletion at the end.
        until(clocks, () -> find(clocks.getWindow().getDecorView(), "07:30") != null);

        clocks.findViewById(R.id.toolbar_right_text).performClick();
        TianjianaozhongActivity add = next(clocks, TianjianaozhongActivity.class);
        // Saving with no device chosen is refused with a toast, and the add screen stays open.
        add.findViewById(R.id.id_baocun).performClick();
        assertEquals("Please choose a device", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        add.findViewById(R.id.id_shebbei).performClick();
        // The device picker's intent is kept so its result can be handed back to the add screen.
        Intent pick = shadowOf(add).getNextStartedActivity();
        TianjianaozhongShebeiActivity devices = Robolectric.buildActivity(TianjianaozhongShebeiActivity.class, pick).setup().get();
        layout(devices);
        click(devices, "Floor 1 Living roomLight 61");
        // Delivers the picker's own result code and intent, as if the picker had finished.
        shadowOf(add).receiveResult(pick, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        android.widget.TimePicker time = add.findViewById(R.id.id_timepicker);
        time.setHour(21);
        time.setMinute(15);
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.id_baocun).performClick();
        // Advancing the looper 1.1 seconds lets the save's scheduled steps run before the add
        // screen is checked as finishing.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(add.isFinishing());

        // Pause and resume reload the list, which must then show the new 21:15 clock with its
        // toggle on.
        list.pause().resume();
        until(clocks, () -> find(clocks.getWindow().getDecorView(), "21:15") != null);
        assertTrue(((android.widget.Checkable) in(clocks, "21:15", R.id.shengyin_toggle)).isChecked());

        find(row(clocks, "21:15"), "Delete").performClick();
        // a search sent before the gateway has the removal would answer with the clock and store it again
        until(() -> gateway.received().stream().anyMatch(r -> r.frame.startsWith("37,")));
        // the screen is left and opened again until the gateway's clock list no longer holds it
        for (int i = 0; i < 10 && find(clocks.getWindow().getDecorView(), "21:15") != null; i++) {
            list.pause().resume();
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            layout(clocks);
        }
        // Once the loop ends, the 21:15 row must be gone within the polling time.
        until(clocks, () -> find(clocks.getWindow().getDecorView(), "21:15") == null);
        assertNotNull(find(clocks.getWindow().getDecorView(), "07:30"));
    }

    /**
     * True only when SDKTool.getDeviceState returns 1 for the buffered device.
     */
    private static boolean on(String uid) {
        return com.midenix.app.sdk.utils.SDKTool.getDeviceState(deviceState(uid)) == 1;
    }

    @Test
    public void freshAirAndFloorHeatingAreSwitchedAllOnAndOff() throws Exception {
        // The first row of the fresh-air list opens the all-rooms page, whose all-on and all-off
        // buttons are exercised.
        XinfengActivity fresh = openTile(categoryPage(), "Fresh air", XinfengActivity.class);
        ((RecyclerView) fresh.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        XinFengSuoyoufangjianActivity freshAll = next(fresh, XinFengSuoyoufangjianActivity.class);
        freshAll.findViewById(R.id.id_deng_guankai).performClick();
        // Both the gateway's buffered state for 1-1-20 and the row's toggle must show on.
        until(freshAll, () -> on("1-1-20") && ((android.widget.Checkable) in(freshAll, "Floor 1 Living room Fresh air 20", R.id.id_toggle)).isChecked());
        freshAll.findViewById(R.id.id_deng_quanguan).performClick();
        until(freshAll, () -> !on("1-1-20"));

        DinuanActivity heating = openTile(categoryPage(), "Floor heating", DinuanActivity.class);
        ((RecyclerView) heating.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The same all-on and all-off pattern on the floor-heating page, for uid 1-2-16.
        DinuanSouyoufangjianActivity heatingAll = next(heating, DinuanSouyoufangjianActivity.class);
        heatingAll.findViewById(R.id.id_deng_guankai).performClick();
        until(heatingAll, () -> on("1-2-16") && ((android.widget.Checkable) in(heatingAll, "Floor 1 Master bedroom Warmer 16", R.id.id_toggle)).isChecked());
        // the page has redrawn from the change and reloaded its devices: all off still means the heating
        heatingAll.findViewById(R.id.id_deng_quanguan).performClick();
        until(heatingAll, () -> !on("1-2-16") && !((android.widget.Checkable) in(heatingAll, "Floor 1 Master bedroom Warmer 16", R.id.id_toggle)).isChecked());
        // Fresh air was switched off earlier and must still be off after the heating page's all-on
        // and all-off.
        assertTrue(!on("1-1-20"));
    }

    @Test
    public void aMusicPlayerIsSwitchedToFmAndItsVolumeSet() throws Exception {
        // The first row opens the list of players, one card per player.
        YinyueActivity music = openTile(categoryPage(), "Music", YinyueActivity.class);
        ((RecyclerView) music.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        YinyueSuoyoufangjianActivity players = next(music, YinyueSuoyoufangjianActivity.class);
        View card = ((RecyclerView) players.findViewById(R.id.recycler_view)).getChildAt(0);
        // The card starts on channel AU1.
        assertEquals("AU1", ((TextView) card.findViewById(R.id.id_channel)).getText().toString());
        card.findViewById(R.id.id_fm).performClick();
        // The first card is fetched again on every poll, because rebinding may put a new view in
        // that slot.
        until(players, () -> "FM".equals(((TextView) ((RecyclerView) players.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.id_channel)).getText().toString()));

        // the card opens the player, whose bar sets the volume
        ((RecyclerView) players.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The card opens the player screen, whose intent carries the device under PARAMS1.
        com.midenix.app.imagichome.business.allrooms.YinYueBofangqiActivity player = next(players, com.midenix.app.imagichome.business.allrooms.YinYueBofangqiActivity.class);
        drag(player.findViewById(R.id.yinliang_seekbar), 12);
        // The volume is read from MGMusicService for the device from the player's intent, not from
        // the bar.
        until(player, () -> new com.midenix.app.sdk.business.MGMusicService().getVolumeValue(((com.midenix.app.sdk.userbean.AppDevice) player.getIntent().getSerializableExtra(com.midenix.smartlifelibrary.base.AppConstant.PARAMS1))) == 12);
    }

    @Test
    public void aWaterMetersTotalIsShownAndItsUnitEdited() throws Exception {
        // The water-meter tab is clicked again on each poll until the total appears.
        com.midenix.app.imagichome.business.categoryservice.nenghao.NengHaoActivity energy =
                openTile(categoryPage(), "Energy", com.midenix.app.imagichome.business.categoryservice.nenghao.NengHaoActivity.class);
        until(energy, () -> {
            energy.findViewById(R.id.id_shuibiao_container).performClick();
            // 1234.5678 from the gateway configuration is shown rounded to two decimals, 1234.57.
            return find(energy.getWindow().getDecorView(), "1234.57 m³") != null;
        });
        row(energy, "1234.57 m³").performClick();
        org.robolectric.android.controller.ActivityController<com.midenix.app.imagichome.business.categoryservice.nenghao.ShuibiaoShujuActivity> detail =
                Robolectric.buildActivity(com.midenix.app.imagichome.business.categoryservice.nenghao.ShuibiaoShujuActivity.class, shadowOf(energy).getNextStartedActivity()).setup();
        com.midenix.app.imagichome.business.categoryservice.nenghao.ShuibiaoShujuActivity meter = detail.get();
        // The detail screen's total has a trailing space; its unit sits in a separate view.
        until(meter, () -> find(meter.findViewById(R.id.tv_totalpower), "1234.57 ") != null);
        assertNotNull(find(meter.findViewById(R.id.tv_total_unit), "m³"));
        // 0.05 m³/h: the flow, and 1.2 m³ a day in both charts from the F3 8F history answers
        until(meter, () -> find(meter.findViewById(R.id.tv_rate), "0.05") != null);
        // 0.05 m³/h over 24 hours is 1.2 m³ a day, the per-day figure both charts must show.
        until(meter, () -> chartsShow(meter.findViewById(R.id.chart_day), meter.findViewById(R.id.chart_month), 1.2f));

        meter.findViewById(R.id.toolbar_right_text).performClick();
        com.midenix.app.imagichome.business.categoryservice.nenghao.ShuibiaoShezhiActivity settings =
                next(meter, com.midenix.app.imagichome.business.categoryservice.nenghao.ShuibiaoShezhiActivity.class);
        ((android.widget.EditText) settings.findViewById(R.id.id_xiaohaodanwei)).setText("L");
        ((android.widget.EditText) settings.findViewById(R.id.id_haodiancanshu)).setText("L/h");
        settings.findViewById(R.id.toolbar_right_text).performClick();
        assertTrue(settings.isFinishing());
        // Pause and resume reload the detail screen, which must then show the new unit L.
        detail.pause().resume();
        until(meter, () -> find(meter.findViewById(R.id.tv_total_unit), "L") != null);
    }

    @Test
    public void aMemberWithoutTheDisarmingPermissionIsRefused() throws Exception {
        // A child user whose only permission is arming.
        com.midenix.app.sdk.bo.AppChildUser kid = new com.midenix.app.sdk.bo.AppChildUser();
        kid.setUserName("kid");
        // as CreateChildUserActivity sends it
        kid.setPassword(com.midenix.utils.MyMD5.getInstance().encrypt("pw-kid", 32).toUpperCase());
        // Status 1 is set as the creation request sends it.
        kid.setStatus(1);
        kid.setPermissions(new java.util.ArrayList<>(List.of(new com.midenix.app.sdk.userbean.AppPermission("arming", "arm"))));
        AtomicReference<Object> ref = new AtomicReference<>();
        // Creating the child user must succeed before anything else is tried.
        new com.midenix.app.sdk.business.MGRoleService().createChildUser(kid, new IRequestCallBack<Object>() {
            public void onSuccess(Object data) { ref.set("created"); }
            public void onFail(SDKError error) { ref.set(error); }
        });
        until(() -> ref.get() != null);
        assertEquals("created", ref.get());
        ref.set(null);
        // Uploading makes the new child user available to the cloud login below; the result is
        // awaited, not asserted.
        new com.midenix.app.sdk.business.MGDataSyncService().uploadDataToCloud(new com.midenix.app.sdk.business.MGDataSyncService.DataSyncListener() {
            public void onStart() { }
            public void onProgress(int gear) { }
            public void onFinish() { ref.set("uploaded"); }
            public void onFail(SDKError e) { ref.set(e); }
        });
        until(() -> ref.get() != null);
        // The home user's session is released before logging in as the child; stop releases the
        // SDK again afterwards.
        sdk.releaseSDK();
        ref.set(null);
        sdk.login("kid", "pw-kid", null, new IActionCallBack() {
            public void onSuccess() { ref.set("ok"); }
            public void onFail(SDKError error) { ref.set(error); }
        });
        until(() -> ref.get() != null);
        assertEquals("ok", ref.get());

        com.midenix.app.imagichome.business.categoryservice.anfang.AnFangActivity security =
                openTile(categoryPage(), "Security", com.midenix.app.imagichome.business.categoryservice.anfang.AnFangActivity.class);
        // Disarming without permission is refused with a toast, and no gesture check screen is
        // started.
        security.findViewById(R.id.rl_chefang).performClick();
        assertEquals("No permission", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(security).getNextStartedActivity());
        // Arming is still allowed, so its confirm dialog appears.
        security.findViewById(R.id.rl_bufang).performClick();
        assertNotNull(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Arm the whole system?"));
    }

    /**
     * Returns the device with this uid from the SDK session's device buffer, the store the
     * gateway's reports update.
     */
    private static com.midenix.core.CRMDevice deviceState(String uid) {
        return com.midenix.app.sdk.session.SDKSession.getInstance().getKlwCom().getDeviceBuffer().getDeviceById(uid);
    }
}
