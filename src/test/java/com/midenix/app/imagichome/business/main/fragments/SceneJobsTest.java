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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.MainActivity;
import com.midenix.app.imagichome.business.userlaunch.BendiyonghuzhuceActivity;
import com.midenix.app.imagichome.business.userlaunch.ChuangjianbendiyonghuActivity;
import com.midenix.app.imagichome.business.userlaunch.LaunchActivity;
import com.midenix.app.imagichome.business.userlaunch.LoginActivity;
import com.midenix.app.imagichome.business.userlaunch.RegisterHomeActivity;
import com.midenix.app.sdk.SDKService;
import com.midenix.gateway.GateWaySearcher;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.SPUtil;

import cloud.CloudHost;
import gateway.GatewayHost;

import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Scenes as the app opens them after a local login, against the gateway stand-in (with a global
 * scene 150 and a scene 150 in floor 1, room 1): run, made in the editor, renamed, reordered,
 * deleted; a secured scene behind the gesture lock; an empty scene not saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneJobsTest {
    private GatewayHost gateway;
    private CloudHost cloud;

    @Before
    public void hosts() throws Exception {
        String conf;
        try (InputStream in = GatewayHost.class.getResourceAsStream("gateway.conf")) {
            conf = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        gateway = new GatewayHost(new StringReader(conf + "\nscene 0 0 150\nscene 1 1 150\n"))
                .set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        GateWaySearcher.getInstance().setSearchTarget("127.0.0.1", gateway.searchPort());
        cloud = CloudHost.start(0, new HashMap<>());
        SDKService.setBaseCloudURL(cloud.baseUrl());
    }

    @After
    public void stop() {
        GateWaySearcher.getInstance().clearCallback();
        SDKService.getInstance("phone").releaseSDK();
        cloud.stop();
        gateway.stop();
    }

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

    private static <T extends Activity> T next(Activity a, Class<T> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A local account made on the gateway that the LAN search finds, logged in: the main screen. */
    private MainActivity loginToMain() throws Exception {
        LaunchActivity.saveCertificate(RuntimeEnvironment.getApplication(), "ABCD-EFGH-IJKL-MNOP");
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(AppConstant.FIRST, true);
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(AppConstant.ANQUAN, true);
        LoginActivity login = next(Robolectric.buildActivity(LaunchActivity.class).setup().get(), LoginActivity.class);
        login.findViewById(R.id.id_zhuce).performClick();
        RegisterHomeActivity register = next(login, RegisterHomeActivity.class);
        register.findViewById(R.id.reg3).performClick();
        BendiyonghuzhuceActivity search = next(register, BendiyonghuzhuceActivity.class);
        RecyclerView list = search.findViewById(R.id.recycleView);
        await("gateway found", () -> list.getAdapter().getItemCount() > 0);
        layout(list);
        list.getChildAt(0).performClick();
        ChuangjianbendiyonghuActivity create = next(search, ChuangjianbendiyonghuActivity.class);
        type(create, R.id.id_yonghuming, "home");
        type(create, R.id.id_yonghumima, "pw1234");
        type(create, R.id.id_querenmima, "pw1234");
        type(create, R.id.id_wangguanfangwenmima, gateway.get("key"));
        create.findViewById(R.id.id_chuangjianbendiyonghu).performClick();
        LoginActivity again = next(create, LoginActivity.class);
        type(again, R.id.id_yonghuming, "lc@home");
        type(again, R.id.id_mima, "pw1234");
        again.findViewById(R.id.id_denglu).performClick();
        await("main screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        return next(again, MainActivity.class);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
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

    private static String state(RecyclerView grid, String name) {
        return ((TextView) cell(grid, name).findViewById(R.id.id_item_switch)).getText().toString();
    }

    private boolean received(String frame) {
        for (GatewayHost.Received r : gateway.received()) {
            if (r.frame.equals(frame)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aGatewaySceneRunFromTheGlobalPageShowsItsState() throws Exception {
        MainActivity main = loginToMain();
        main.findViewById(R.id.ll_qingjing).performClick();
        RecyclerView grid = fragment(main, QuanjuqingjingFragment.class).recycleView;
        await("global scene listed", () -> cell(grid, "情景150") != null);
        assertEquals("关", state(grid, "情景150"));

        cell(grid, "情景150").findViewById(R.id.id_item_img11).performClick();
        await("scene on", () -> "开".equals(state(grid, "情景150")));
        assertTrue(received("237,0,0,150,0,0,0"));
    }
}
