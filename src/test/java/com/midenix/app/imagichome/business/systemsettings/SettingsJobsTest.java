package com.midenix.app.imagichome.business.systemsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.MainActivity;
import com.midenix.app.imagichome.business.allrooms.EditorUserNameActivity;
import com.midenix.app.imagichome.business.main.fragments.SettingFragment;
import com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu.ChangeUserPasswordActivity;
import com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu.UsersInfoActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.TimeCheckActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.UserHabitActivity;
import com.midenix.app.imagichome.business.userlaunch.LaunchActivity;
import com.midenix.app.imagichome.business.userlaunch.LoginActivity;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.service.LoginService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.command.Instruction;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.SPUtil;
import com.muzhi.camerasdk.PhotoPickActivity;

import cloud.CloudHost;
import gateway.GatewayHost;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the drawer, the account screens and the settings page (issue 12), from the drawer
 * of the main screen that a login opens, against the gateway and cloud stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private static final String NAME = "home";
    private static final String PASSWORD = "pw1234";
    private GatewayHost gateway;
    private CloudHost cloud;

    @Before
    public void hosts() throws Exception {
        gateway = GatewayHost.withDefaultConfig().set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        Map<String, String> s = new HashMap<>();
        s.put("gw.port", String.valueOf(gateway.port()));
        s.put("gw.relay.port", String.valueOf(gateway.relayPort()));
        s.put("gw.token", gateway.get("token"));
        s.put("gw.pwd", gateway.get("password"));
        cloud = CloudHost.start(0, s);
        // server_base points at the cloud stand-in's port
        SDKService.setBaseCloudURL(cloud.baseUrl());
    }

    @After
    public void stop() {
        SDKService.getInstance("phone").releaseSDK();
        cloud.stop();
        gateway.stop();
    }

    // ---- the way in: sign-up, login screen, main screen with its drawer ----------------------

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out: " + what);
    }

    private Object cloudCall(java.util.function.Consumer<IRequestCallBack> request) throws InterruptedException {
        AtomicReference<Object> ref = new AtomicReference<>();
        request.accept(new IRequestCallBack<Object>() {
            public void onSuccess(Object data) { ref.set(data == null ? "ok" : data); }
            public void onFail(SDKError error) { ref.set(error); }
        });
        until("cloud reply", () -> ref.get() != null);
        return ref.get();
    }

    /** Signs up as the sign-up screens post it ("server": gateway type 0, "client": type 1). */
    private void signUp(String type) throws InterruptedException {
        JSONObject j = new JSONObject();
        j.put("deviceId", gateway.get("sid"));
        j.put("sk", "YOUR_SK");
        j.put("dns", "127.0.0.1");
        j.put("username", NAME);
        j.put("password", PASSWORD);
        j.put("type", type);
        cloudCall(cb -> APIService.getInstance().doPostJson("/imagichome/security/signup", j, cb));
    }

    /** The launcher of an activated device opens the login; the login opens the main screen. */
    private MainActivity logIn(String password) throws InterruptedException {
        LaunchActivity.saveCertificate(RuntimeEnvironment.getApplication(), "ABCD-EFGH-IJKL-MNOP");
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(AppConstant.FIRST, true);
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(AppConstant.ANQUAN, true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        LoginActivity login = next(launch, LoginActivity.class);
        ((EditText) login.findViewById(R.id.id_yonghuming)).setText(NAME);
        ((EditText) login.findViewById(R.id.id_mima)).setText(password);
        login.findViewById(R.id.id_denglu).performClick();
        until("main screen started", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    private MainActivity open(String type) throws InterruptedException {
        signUp(type);
        MainActivity main = logIn(PASSWORD);
        until("drawer shown", () -> main.leftFragment.getView() != null);
        return main;
    }

    private static View drawer(MainActivity main, int id) {
        return main.leftFragment.getView().findViewById(id);
    }

    /** Opens a page of the main screen from its drawer row. */
    private static <T extends Fragment> T openPage(MainActivity main, int row, Class<T> type) {
        drawer(main, row).performClick();
        idle();
        return page(main, type);
    }

    /** Starts the activity that a started, after checking which one it is. */
    private static <T extends Activity> T next(Activity a, Class<T> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return started;
    }

    /** Starts the activity that a started for a result, runs it with the given steps and hands its result back to a. */
    private static <T extends Activity> void forResult(Activity a, Class<T> expected, java.util.function.Consumer<T> steps) {
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", request);
        assertEquals(expected.getName(), request.intent.getComponent().getClassName());
        // the same start is also in the plain list
        shadowOf(a).getNextStartedActivity();
        T started = Robolectric.buildActivity(expected, request.intent).setup().get();
        idle();
        steps.accept(started);
        idle();
        assertTrue(started.isFinishing());
        shadowOf(a).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    private static <T extends Fragment> T page(FragmentActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private AppUser storedUser() throws Exception {
        return SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppUser.class)
                .queryForEq("name", NAME).get(0);
    }

    // ---- the jobs ---------------------------------------------------------------------------

    @Test
    public void logOutSignsOutOfTheCloudAndOpensTheLogin() throws Exception {
        MainActivity main = open("server");
        drawer(main, R.id.tv_out).performClick();
        until("login opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // the session is gone: the cloud asks for a new sign-in
        Object reply = cloudCall(cb -> APIService.getInstance().apiJsonPost("/imagichome/api/v1/user/detail", new JSONObject(), cb));
        assertTrue(reply instanceof SDKError || cloud.signIns() > 1);
    }

    @Test
    public void aliasTypedInTheEditorAndAvatarPickedOnTheProfileAreShownAndKept() throws Exception {
        MainActivity main = open("server");
        drawer(main, R.id.personal).performClick();
        forResult(main, EditorUserNameActivity.class, editor -> {
            ((EditText) editor.findViewById(R.id.et_username)).setText("Mum");
            editor.findViewById(R.id.tv_save).performClick();
        });
        assertEquals("Mum", ((TextView) drawer(main, R.id.personal)).getText().toString());
        assertEquals("Mum", storedUser().getAlias());

        drawer(main, R.id.imgPic).performClick();
        UsersInfoActivity profile = next(main, UsersInfoActivity.class);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        }
        profile.findViewById(R.id.user_pic).performClick();
        forResult(profile, PhotoPickActivity.class, picker ->
                shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                        Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture))));
        until("avatar uploaded", () -> {
            try {
                return storedUser().getAvatarUrl() != null;
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(storedUser().getAvatarUrl().startsWith(cloud.baseUrl() + "/imagichome/images/"));
    }

    @Test
    public void aWeakPasswordIsRefusedAndAChangedOneLogsOutAndLetsTheUserBackIn() throws Exception {
        MainActivity main = open("server");
        drawer(main, R.id.imgPic).performClick();
        UsersInfoActivity profile = next(main, UsersInfoActivity.class);
        profile.findViewById(R.id.rl_xiugaiyonghumima).performClick();
        ChangeUserPasswordActivity change = next(profile, ChangeUserPasswordActivity.class);

        ((EditText) change.findViewById(R.id.old_pwd)).setText(PASSWORD);
        ((EditText) change.findViewById(R.id.new_pwd)).setText("abcdef");
        ((EditText) change.findViewById(R.id.re_pwd)).setText("abcdef");
        change.findViewById(R.id.tv_right).performClick();
        assertEquals(change.getString(R.string.xinmimageshiyouwu), ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.new_pwd)).setText("new4321");
        ((EditText) change.findViewById(R.id.re_pwd)).setText("new4321");
        change.findViewById(R.id.tv_right).performClick();
        until("login opened", () -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // the cloud takes the new password in the old one's place
        assertTrue(cloudCall(cb -> new LoginService().loginCloud(NAME, PASSWORD, cb)) instanceof SDKError);
        assertTrue(cloudCall(cb -> new LoginService().loginCloud(NAME, "new4321", cb)) instanceof JSONObject);
    }

    @Test
    public void theGatewaysClockIsSetToThePhonesTime() throws Exception {
        MainActivity main = open("server");
        // the gateway's clock runs wrong: 2001-01-01 00:00
        SDKSession.getInstance().getKlwCom().asynSend(new Instruction(0xF3, 0xCF, 0x01, (2 << 5) + 0x01, 0x01, 0, 0));
        openPage(main, R.id.ll_settting, SettingFragment.class).getView().findViewById(R.id.rl_shijianjiaoyan).performClick();
        TimeCheckActivity check = next(main, TimeCheckActivity.class);
        until("wrong clock shown", () -> text(check, R.id.tv_time_zhineng).startsWith("2001/01/01"));

        check.findViewById(R.id.tv_time_tongbu).performClick();
        String now = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        until("clock synced", () -> text(check, R.id.tv_time_zhineng).startsWith(now));
    }
}
