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
    private GatewayHost gateway;
    private CloudHost cloud;
    private final SDKService sdk = SDKService.getInstance("phone");

    @Before
    public void login() throws Exception {
        gateway = GatewayHost.withDefaultConfig().set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        Map<String, String> s = new HashMap<>();
        s.put("gw.port", String.valueOf(gateway.port()));
        s.put("gw.relay.port", String.valueOf(gateway.relayPort()));
        s.put("gw.token", gateway.get("token"));
        s.put("gw.pwd", gateway.get("password"));
        cloud = CloudHost.start(0, s);
        SDKService.setBaseCloudURL(cloud.baseUrl());
        JSONObject j = new JSONObject();
        j.put("deviceId", gateway.get("sid"));
        j.put("sk", "YOUR_SK");
        j.put("dns", "127.0.0.1");
        j.put("username", "home");
        j.put("password", "pw-home");
        j.put("type", "server");
        AtomicReference<Object> ref = new AtomicReference<>();
        APIService.getInstance().doPostJson("/imagichome/security/signup", j, new IRequestCallBack<Object>() {
            public void onSuccess(Object data) { ref.set(data); }
            public void onFail(SDKError error) { ref.set(error); }
        });
        until(() -> ref.get() != null);
        ref.set(null);
        sdk.login("home", "pw-home", null, new IActionCallBack() {
            public void onSuccess() { ref.set("ok"); }
            public void onFail(SDKError error) { ref.set(error); }
        });
        until(() -> ref.get() != null);
        assertEquals("ok", ref.get());
        until(() -> AppAllServiceData.getAllService().size() >= 10);
    }

    @After
    public void stop() {
        sdk.releaseSDK();
        cloud.stop();
        gateway.stop();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The drawer's category page (phone), hosted as MainActivity hosts it. */
    private FragmentActivity categoryPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FenleifuwuFragment.newInstance(null, null)).commitNow();
        layout(host);
        return host;
    }

    /** Taps the tile named name on the category page and starts the screen it opens. */
    private <T extends Activity> T openTile(FragmentActivity page, String name, Class<T> expected) {
        click(page, name);
        return next(page, expected);
    }

    private static <T extends Activity> T next(Activity a, Class<T> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(expected, intent).setup().get();
        layout(started);
        return started;
    }

    private static void layout(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 8000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first visible view showing text, or null. */
    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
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
        layout(a);
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("not shown: " + text + " in " + texts(a.getWindow().getDecorView()), v);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void click(Activity a, String text) {
        row(a, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the screen shows, for failure messages. */
    private static String texts(View v) {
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
        bar.setProgress(progress);
        android.widget.SeekBar.OnSeekBarChangeListener l = org.robolectric.util.ReflectionHelpers.getField(bar, "mOnSeekBarChangeListener");
        l.onStartTrackingTouch(bar);
        l.onStopTrackingTouch(bar);
    }

    /** Waits until the screen, laid out again, satisfies done. */
    private static void until(Activity a, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            layout(a);
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; the screen shows " + texts(a.getWindow().getDecorView()));
    }

    private static <T extends View> T in(Activity a, String rowText, int id) {
        return row(a, rowText).findViewById(id);
    }

    @Test
    public void aLightSwitchedOnAndDimmedShowsItsNewState() throws Exception {
        DengguangActivity lights = openTile(categoryPage(), "Lighting", DengguangActivity.class);
        assertEquals("Lighting", ((TextView) lights.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(find(in(lights, "Living room", R.id.id_text_index), "0/2"));
        click(lights, "Living room");
        DengguangFangjianActivity room = next(lights, DengguangFangjianActivity.class);

        room.findViewById(R.id.id_deng_guankai).performClick();
        until(room, () -> ((android.widget.Checkable) in(room, "Light 61", R.id.id_toggle)).isChecked()
                && ((android.widget.Checkable) in(room, "Dimmer 30", R.id.id_toggle)).isChecked());

        drag(in(room, "Dimmer 30", R.id.my_seekbar), 40);
        // the gateway takes the level; the row is drawn again from the level it reports
        until(room, () -> lightLevel("1-1-30") == 40);
        ((android.widget.SeekBar) in(room, "Dimmer 30", R.id.my_seekbar)).setProgress(0);
        room.adapter.notifyDataSetChanged();
        until(room, () -> ((android.widget.SeekBar) in(room, "Dimmer 30", R.id.my_seekbar)).getProgress() == 40);

        DengguangActivity again = openTile(categoryPage(), "Lighting", DengguangActivity.class);
        assertNotNull(find(in(again, "Living room", R.id.id_text_index), "2/2"));
    }

    private static int lightLevel(String uid) {
        return com.midenix.app.sdk.session.SDKSession.getInstance().getKlwCom().getDeviceBuffer().getDeviceById(uid).getD6();
    }
}
