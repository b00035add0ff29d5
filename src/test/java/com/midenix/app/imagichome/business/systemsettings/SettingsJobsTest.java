/*
 * Robolectric tests drive the app's drawer, account and settings screens end to end against a
 * local gateway host and a local cloud host started for each test. Every test signs up an account
 * at the cloud, logs in through the launch and login screens, and then clicks drawer rows,
 * settings rows and the screens those start. The helpers share the main looper: until polls it,
 * next builds whichever activity a screen started from the recorded intent, and forResult also
 * hands that activity's result back. Checks read the user's database, the session, toasts and
 * fresh cloud replies, and @After tears everything down in a fixed order.
 */
package com.midenix.app.imagichome.business.systemsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.MotionEvent;
import android.widget.DatePicker;
import com.midenix.app.imagichome.business.main.fragments.XiaoxifuwuFragment;
import com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu.ChildUserPasswordActivity;
import com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu.CreateChildUserActivity;
import com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu.SelectEqumentActivity;
import com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu.SelectExpirationTimeActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CheckGestureLockActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.SetGesPwdActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.AttentionRoomActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.AuthDebugActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.CounterActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.DataSynchronizationActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.EquipmentProtectionActivity;
import com.midenix.app.imagichome.sdkdata.SettingServiceData;
import com.midenix.app.sdk.business.MGACService;
import com.midenix.app.sdk.business.MGCutainService;
import com.midenix.app.sdk.business.MGDebugService;
import com.midenix.app.sdk.business.MGLightService;
import com.midenix.app.sdk.business.MGSettingService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.midenix.smartlifelibrary.vo.DeviceProtectRes;
import org.robolectric.shadows.ShadowDialog;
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
import com.midenix.utils.MyMD5;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.SPUtil;
import com.muzhi.camerasdk.PhotoPickActivity;

import cloud.CloudHost;
import gateway.GatewayHost;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the drawer, the account screens and the settings page, from the drawer
 * of the main screen that a login opens, against the gateway and cloud stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Account name used for sign-up, login and database lookups; the family-member tests derive
     * the child's login name as NAME + "/kid".
     */
    private static final String NAME = "home";
    /**
     * Plain password typed on the login screen; the password test later checks that the cloud no
     * longer accepts it.
     */
    private static final String PASSWORD = "pw1234";
    /**
     * Fresh hosts per test, written by hosts() and stopped by stop(); the tests read the gateway's
     * sid and the cloud's base URL from them.
     */
    private GatewayHost gateway;
    private CloudHost cloud;

    @Before
    public void hosts() throws Exception {
        // Every port is set to 0 here, and the ports the gateway actually holds are read back
        // through port() and relayPort() below rather than assumed.
        gateway = GatewayHost.withDefaultConfig().set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        // The cloud host is handed the gateway's port, relay port, token and password, so the
        // gateway has to be running before the cloud starts.
        Map<String, String> s = new HashMap<>();
        s.put("gw.port", String.valueOf(gateway.port()));
        s.put("gw.relay.port", String.valueOf(gateway.relayPort()));
        s.put("gw.token", gateway.get("token"));
        s.put("gw.pwd", gateway.get("password"));
        // The cloud starts on port 0 as well; its real address is only known through baseUrl().
        cloud = CloudHost.start(0, s);
        // server_base points at the cloud stand-in's port
        SDKService.setBaseCloudURL(cloud.baseUrl());
    }

    @After
    public void stop() {
        // The SDK instance keyed "phone" is released before the database helpers are closed, so
        // the session no longer holds helpers that are about to close.
        SDKService.getInstance("phone").releaseSDK();
        // the next test's user database is opened afresh
        SDKDatabaseManager.getInstance().closeAllHelper();
        // The hosts stop in the reverse of their start order, cloud first, after the app side has
        // let go of them.
        cloud.stop();
        gateway.stop();
    }

    // ---- the way in: sign-up, login screen, main screen with its drawer ----------------------

    private static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock; posts
        // with a delay need idleFor, as in open().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times with a 20 ms sleep between rounds, so roughly ten seconds plus idle
     * time. The sleep leaves room for replies from background threads, and each round idles the
     * looper so their posted callbacks run. If the condition never holds, it throws an
     * AssertionError naming what was awaited.
     */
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

    /**
     * Turns a callback request into a blocking call. A successful null reply is stored as "ok" so
     * that the reference still becomes non-null and the wait ends. Callers therefore never get
     * null back and tell success from failure with instanceof SDKError.
     */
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
        // The account is tied to the running gateway through its sid; the alarm test posts to the
        // cloud under the same sid.
        j.put("deviceId", gateway.get("sid"));
        j.put("sk", "YOUR_SK");
        j.put("dns", "127.0.0.1");
        j.put("username", NAME);
        j.put("password", PASSWORD);
        j.put("type", type);
        // The reply is ignored, but cloudCall still waits for it, so the account exists at the
        // cloud before logIn types the name.
        cloudCall(cb -> APIService.getInstance().doPostJson("/imagichome/security/signup", j, cb));
    }

    /** The launcher of an activated device opens the login; the login opens the main screen. */
    private MainActivity logIn(String password) throws InterruptedException {
        return logIn(NAME, password);
    }

    private MainActivity logIn(String name, String password) throws InterruptedException {
        // The certificate and the two preference flags are written before the launch screen is
        // built, and next() below then requires that it starts LoginActivity.
        LaunchActivity.saveCertificate(RuntimeEnvironment.getApplication(), "ABCD-EFGH-IJKL-MNOP");
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(AppConstant.FIRST, true);
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(AppConstant.ANQUAN, true);
        // the privacy policy (asked on Chinese devices) was agreed to on an earlier run
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putString("agree", "yes");
        // setup() runs create, start and resume, so whatever the launch screen starts at once is
        // already recorded when next() looks.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        LoginActivity login = next(launch, LoginActivity.class);
        ((EditText) login.findViewById(R.id.id_yonghuming)).setText(name);
        ((EditText) login.findViewById(R.id.id_mima)).setText(password);
        // The login finishes asynchronously, so the wait ends only once the login screen has
        // recorded a started activity, which next() then requires to be MainActivity.
        login.findViewById(R.id.id_denglu).performClick();
        until("main screen started", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    private MainActivity open(String type) throws InterruptedException {
        // Signs up as a gateway owner ("server") or a relayed user ("client"), then logs in with
        // the right password.
        signUp(type);
        MainActivity main = logIn(PASSWORD);
        // drawer() reads leftFragment's view, which is null until that fragment has been created,
        // so every test waits for it here first.
        until("drawer shown", () -> main.leftFragment.getView() != null);
        // the main screen opens the last used page half a second after it starts
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        return main;
    }

    private static View drawer(MainActivity main, int id) {
        // Looks up a view inside the drawer fragment only, not in the whole activity.
        return main.leftFragment.getView().findViewById(id);
    }

    /** Opens a page of the main screen from its drawer row. */
    private static <T extends Fragment> T openPage(MainActivity main, int row, Class<T> type) {
        // The idle lets the fragment transaction started by the click commit before page()
        // searches the fragment manager.
        drawer(main, row).performClick();
        idle();
        return page(main, type);
    }

    /** Starts the activity that a started, after checking which one it is. */
    private static <T extends Activity> T next(Activity a, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each start is checked once and
        // a later call sees the following start.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the recorded intent, so it gets the extras the starter put
        // in.
        T started = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return started;
    }

    /** Starts the activity that a started for a result, runs it with the given steps and hands its result back to a. */
    private static <T extends Activity> void forResult(Activity a, Class<T> expected, java.util.function.Consumer<T> steps) {
        // Reads the start from the for-result list; the same start also sits in the plain list,
        // which the next line drains.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", request);
        assertEquals(expected.getName(), request.intent.getComponent().getClassName());
        // the same start is also in the plain list
        shadowOf(a).getNextStartedActivity();
        T started = Robolectric.buildActivity(expected, request.intent).setup().get();
        idle();
        // Steps may start further screens and nest forResult on them, as the family-account test
        // does with three inner screens.
        steps.accept(started);
        idle();
        // The steps must end the screen; only then are its result code and result intent final.
        assertTrue(started.isFinishing());
        // The result is matched to the request by its intent and delivered to a's
        // onActivityResult, as a finishing child would deliver it.
        shadowOf(a).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    private static <T extends Fragment> T page(FragmentActivity main, Class<T> type) {
        // Searches only the top-level fragments of the support fragment manager and returns the
        // first instance of the type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Reaching here means no such page was added, which fails the test with the type's simple
        // name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView or a subclass (EditText works too), otherwise the cast
        // fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    /** The gateway's state frames bring its floors, rooms and devices into the user's database. */
    private static void awaitHome() throws InterruptedException {
        // The home counts as loaded once the current user's database holds at least 3 rooms and 7
        // devices.
        until("rooms and devices stored", () -> {
            try {
                return SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppRoom.class).countOf() >= 3
                        && SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppDevice.class).countOf() >= 7;
            } catch (Exception e) {
                // Exceptions such as a helper or table not yet ready count as "not yet", so
                // polling continues.
                return false;
            }
        });
    }

    /** A finger drawn over the points (1..9, row by row) of a 3x3 pattern view. */
    private static void draw(View lock, int... points) {
        // Each point sits in the middle of its cell, and the cell is a third of the shorter side.
        // For a 300x300 view the cell is 100, so point 6 gives x = 100·((5 % 3) + 0.5) = 250 and y
        // = 100·((5 / 3) + 0.5) = 150.
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = cell * ((points[i] - 1) % 3 + 0.5f), y = cell * ((points[i] - 1) / 3 + 0.5f);
            // DOWN on the first point, MOVE on each later one, with event times t, t+1, … so they
            // stay ordered.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                // The finger lifts at the last point one millisecond after its move, which ends
                // the pattern.
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measures and lays out the list at a fixed 480x1600 so that it binds view holders;
        // without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /** A settings row guarded by the gesture lock, passed with the right pattern (1-2-3-6) set before. */
    private <T extends Activity> T unlocked(MainActivity main, int row, Class<T> screen) {
        // Storing cipher "1236" first means the guarded row starts the check screen for a result
        // rather than the set-gesture screen, which the gesture test shows is what happens when
        // none is stored.
        UserLocalSetting setting = SDKSession.getInstance().getUserLocalSetting();
        setting.setGestureCipher("1236");
        new MGSettingService().saveUserSetting(setting);
        openPage(main, R.id.ll_settting, SettingFragment.class).getView().findViewById(row).performClick();
        // The check screen is run with pattern 1-2-3-6 and finished, and its result goes back to
        // main, which then starts the guarded screen.
        forResult(main, CheckGestureLockActivity.class, check -> draw(check.findViewById(R.id.mGlvSet), 1, 2, 3, 6));
        return next(main, screen);
    }

    private AppUser storedUser() throws Exception {
        // get(0) throws if no row with this name exists, which fails the caller's polling or
        // assertion.
        return SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppUser.class)
                .queryForEq("name", NAME).get(0);
    }

    // ---- the jobs ---------------------------------------------------------------------------

    @Test
    public void logOutSignsOutOfTheCloudAndOpensTheLogin() throws Exception {
        MainActivity main = open("server");
        // Log out is the drawer row tv_out; the main screen must both start the login and finish
        // itself.
        drawer(main, R.id.tv_out).performClick();
        until("login opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // the session is gone: the cloud asks for a new sign-in
        Object reply = cloudCall(cb -> APIService.getInstance().apiJsonPost("/imagichome/api/v1/user/detail", new JSONObject(), cb));
        // Either the cloud refuses the old session, or the SDK had to sign in again, which the
        // cloud counts as a further sign-in.
        assertTrue(reply instanceof SDKError || cloud.signIns() > 1);
    }

    @Test
    public void aliasTypedInTheEditorAndAvatarPickedOnTheProfileAreShownAndKept() throws Exception {
        MainActivity main = open("server");
        // The personal row starts the name editor for a result, and forResult feeds the saved
        // alias back to the main screen.
        drawer(main, R.id.personal).performClick();
        forResult(main, EditorUserNameActivity.class, editor -> {
            ((EditText) editor.findViewById(R.id.et_username)).setText("Mum");
            editor.findViewById(R.id.tv_save).performClick();
        });
        // The alias must show in the drawer row and also be stored on the user's row in the
        // database.
        assertEquals("Mum", ((TextView) drawer(main, R.id.personal)).getText().toString());
        assertEquals("Mum", storedUser().getAlias());

        drawer(main, R.id.imgPic).performClick();
        UsersInfoActivity profile = next(main, UsersInfoActivity.class);
        // A small file in the app's files directory serves as the picked picture; only its Uri is
        // passed on.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        }
        profile.findViewById(R.id.user_pic).performClick();
        // The picker itself starts a further screen for a result. The test answers that inner
        // request with RESULT_OK and the file's Uri, and forResult then passes the picker's own
        // result to the profile.
        forResult(profile, PhotoPickActivity.class, picker ->
                shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                        Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture))));
        // the picture is uploaded and the user keeps the cloud's address of it
        until("avatar uploaded", () -> {
            try {
                String url = storedUser().getAvatarUrl();
                // The upload is done only when the stored avatar URL begins with the cloud's base
                // URL followed by /imagichome/images/.
                return url != null && url.startsWith(cloud.baseUrl() + "/imagichome/images/");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aWeakPasswordIsRefusedAndAChangedOneLogsOutAndLetsTheUserBackIn() throws Exception {
        MainActivity main = open("server");
        drawer(main, R.id.imgPic).performClick();
        UsersInfoActivity profile = next(main, UsersInfoActivity.class);
        // The password row on the profile starts ChangeUserPasswordActivity directly, not for a
        // result.
        profile.findViewById(R.id.rl_xiugaiyonghumima).performClick();
        ChangeUserPasswordActivity change = next(profile, ChangeUserPasswordActivity.class);

        ((EditText) change.findViewById(R.id.old_pwd)).setText(PASSWORD);
        ((EditText) change.findViewById(R.id.new_pwd)).setText("abcdef");
        ((EditText) change.findViewById(R.id.re_pwd)).setText("abcdef");
        change.findViewById(R.id.tv_right).performClick();
        // "abcdef" is refused with this toast; the same screen is then reused with "new4321".
        assertEquals(change.getString(R.string.xinmimageshiyouwu), ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.new_pwd)).setText("new4321");
        ((EditText) change.findViewById(R.id.re_pwd)).setText("new4321");
        change.findViewById(R.id.tv_right).performClick();
        // After the accepted change the screen starts the login itself, and the main screen behind
        // it is finishing.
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
        // The time-check row is on the settings page; the gateway frame above is sent before the
        // row is opened.
        openPage(main, R.id.ll_settting, SettingFragment.class).getView().findViewById(R.id.rl_shijianjiaoyan).performClick();
        TimeCheckActivity check = next(main, TimeCheckActivity.class);
        // Waits until the screen shows the gateway's clock as the frame set it, in yyyy/MM/dd
        // form.
        until("wrong clock shown", () -> text(check, R.id.tv_time_zhineng).startsWith("2001/01/01"));

        check.findViewById(R.id.tv_time_tongbu).performClick();
        // Today's date in the phone's default time zone is what the synced clock must show after
        // the sync click.
        String now = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        until("clock synced", () -> text(check, R.id.tv_time_zhineng).startsWith(now));
    }

    @Test
    public void aGestureIsSetThenAWrongPatternIsRefusedAndTheRightOnePasses() throws Exception {
        MainActivity main = open("server");
        SettingFragment settings = openPage(main, R.id.ll_settting, SettingFragment.class);
        // no gesture yet: the guarded row asks for one first
        settings.getView().findViewById(R.id.rl_shebeibaohu).performClick();
        // With no stored gesture, the guarded row starts the set-gesture screen with a plain
        // start, not for a result.
        SetGesPwdActivity set = next(main, SetGesPwdActivity.class);
        // The same pattern drawn twice; after the second drawing the screen finishes and the
        // session holds "1236".
        draw(set.findViewById(R.id.mGlvSet), 1, 2, 3, 6);
        draw(set.findViewById(R.id.mGlvSet), 1, 2, 3, 6);
        assertTrue(set.isFinishing());
        assertEquals("1236", SDKSession.getInstance().getUserLocalSetting().getGestureCipher());

        // Now that a gesture exists, the same row starts the check screen for a result.
        settings.getView().findViewById(R.id.rl_shebeibaohu).performClick();
        forResult(main, CheckGestureLockActivity.class, check -> {
            // Pattern 1-4-7 differs from 1-2-3-6, so the tip shows the wrong-pattern text and the
            // screen stays open for another try.
            draw(check.findViewById(R.id.mGlvSet), 1, 4, 7);
            assertEquals(check.getString(R.string.enter_gesture_password_wrong), text(check, R.id.mTvTip));
            assertTrue(!check.isFinishing());
            draw(check.findViewById(R.id.mGlvSet), 1, 2, 3, 6);
        });
        // Only after the right pattern does the main screen start the protected screen.
        next(main, EquipmentProtectionActivity.class);
    }

    @Test
    public void aDeviceIsSetUnderProtection() throws Exception {
        MainActivity main = open("server");
        // The device list needs the gateway's devices in the database first.
        awaitHome();
        EquipmentProtectionActivity protection = unlocked(main, R.id.rl_shebeibaohu, EquipmentProtectionActivity.class);
        RecyclerView list = protection.findViewById(R.id.euqipment_list);
        until("devices listed", () -> list.getAdapter().getItemCount() > 0);
        laidOut(list);
        // the first room's scenes come first, then its devices
        int row = 0;
        // row ends as the index of the first entry that has a device. For example, two scene
        // entries followed by a device give row 2.
        for (DeviceProtectRes r : SettingServiceData.getProtectObjects()) {
            if (r.appDevice != null) break;
            row++;
        }
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        String name = ((TextView) item.findViewById(R.id.tv_item)).getText().toString();
        // Toggling must mark exactly this device: the first stored device with isSecurity 1 has to
        // carry the row's name.
        item.findViewById(R.id.toggle_item).performClick();
        AppDevice stored = SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppDevice.class)
                .queryBuilder().where().eq("isSecurity", 1).queryForFirst();
        assertEquals(name, stored.getUseingName());
    }

    @Test
    public void aRoomIsUnfocusedAndStaysListedToBeFocusedAgain() throws Exception {
        MainActivity main = open("server");
        awaitHome();
        // The attention-room screen is behind the gesture lock as well, so unlocked() passes it.
        AttentionRoomActivity focus = unlocked(main, R.id.rl_guanzhufangjian, AttentionRoomActivity.class);
        RecyclerView list = focus.findViewById(R.id.euqipment_list);
        // Exactly the three stored rooms are listed before anything is clicked.
        until("rooms listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        laidOut(list);
        // Clicking the first room unfocuses it, which sets isFiltered to 1 on exactly one stored
        // room.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        List<AppRoom> unfocused = SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppRoom.class)
                .queryForEq("isFiltered", 1);
        assertEquals(1, unfocused.size());
        // the focus list still offers the unfocused room
        assertEquals(3, SettingServiceData.getFocusRooms().size());
        // the all-rooms lists of lights, ACs and curtains leave its devices out
        List<AppDevice> listed = new ArrayList<>(new MGLightService().getAllLights());
        // The light list must not be empty, so the check below is not passed with no devices at
        // all.
        assertFalse(listed.isEmpty());
        listed.addAll(new MGACService().getAllAirConditions());
        listed.addAll(new MGCutainService().getAllShades());
        for (AppDevice device : listed) {
            // A device counts as in the unfocused room only when both its floor id and its room id
            // match.
            assertFalse(device.getFloorid() == unfocused.get(0).getFloorid() && device.getRoomid() == unfocused.get(0).getRoomid());
        }
    }

    @Test
    public void theHomesDataIsUploadedToTheCloud() throws Exception {
        MainActivity main = open("server");
        awaitHome();
        DataSynchronizationActivity sync = unlocked(main, R.id.rl_shujutongbu, DataSynchronizationActivity.class);
        // The upload counts as done when the submit button's text turns into title_done.
        sync.findViewById(R.id.tv_submit).performClick();
        until("upload done", () -> sync.getString(R.string.title_done).equals(text(sync, R.id.tv_submit)));
        Object rooms = cloudCall(cb -> APIService.getInstance().apiJsonPost("/imagichome/api/v1/datasync/room/list", new JSONObject(), cb));
        // The cloud's room list must hold the same three rooms that were stored locally.
        assertEquals(3, ((com.alibaba.fastjson.JSONArray) rooms).size());
    }

    @Test
    public void aUserHabitIsSaved() throws Exception {
        MainActivity main = open("server");
        openPage(main, R.id.ll_settting, SettingFragment.class).getView().findViewById(R.id.rl_yonghuxiguan).performClick();
        UserHabitActivity habit = next(main, UserHabitActivity.class);
        // The flag is read before the toggle so the test works whichever value the setting starts
        // with.
        boolean was = SDKSession.getInstance().getUserLocalSetting().getIsTouchVibration() == 1;
        habit.findViewById(R.id.zhendong_toggle).performClick();
        // The check reads the database row by the session setting's id, so it proves the change
        // was saved and not only held in memory.
        UserLocalSetting stored = (UserLocalSetting) SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(UserLocalSetting.class)
                .queryForEq("id", SDKSession.getInstance().getUserLocalSetting().getId()).get(0);
        assertEquals(was ? 0 : 1, stored.getIsTouchVibration());
    }

    @Test
    public void aDebugTokenIsMadeForARelayedHome() throws Exception {
        // Signing up as "client" is what makes the auth-code row visible, which the next lines
        // require.
        MainActivity main = open("client");
        View row = openPage(main, R.id.ll_settting, SettingFragment.class).getView().findViewById(R.id.rl_generate_authcode);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        AuthDebugActivity auth = next(main, AuthDebugActivity.class);
        // Before anything is created the token field shows the no-code text.
        until("no token yet", () -> auth.getString(R.string.wushouquanma).equals(text(auth, R.id.tv_token)));
        ((EditText) auth.findViewById(R.id.et_expried)).setText("24");
        auth.findViewById(R.id.tv_create).performClick();
        // The new token is shown as exactly eight digits.
        until("token shown", () -> text(auth, R.id.tv_token).matches("\\d{8}"));
        JSONObject atCloud = (JSONObject) cloudCall(cb -> new MGDebugService().getDebugToken(cb));
        // The shown token must equal the one the cloud reports for this account.
        assertEquals(atCloud.getString("token"), text(auth, R.id.tv_token));
    }

    @Test
    // the messages row is the Chinese drawer's
    @Config(qualifiers = "zh-rCN")
    public void anAlarmIsListedOnTheMessagesPageAndDeleted() throws Exception {
        MainActivity main = open("server");
        // The alarm is posted at the cloud under the gateway's sid, with a text and a colour.
        cloud.alarm(gateway.get("sid"), "客厅烟雾报警", "#FF0000");
        XiaoxifuwuFragment messages = openPage(main, R.id.ll_xiaoxi, XiaoxifuwuFragment.class);
        RecyclerView list = messages.getView().findViewById(R.id.recycleView);
        // The page loads from the cloud, so the wait needs an adapter with exactly the one alarm.
        until("alarm listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        laidOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("客厅烟雾报警", ((TextView) row.findViewById(R.id.id_item_name)).getText().toString());
        // A long press opens the item menu, and its second entry (position 1) removes the alarm.
        row.performLongClick();
        idle();
        androidx.appcompat.app.AlertDialog menu = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 1, 1);
        idle();
        // The row leaves the list at once, while the cloud deletion is polled for below.
        assertEquals(0, list.getAdapter().getItemCount());
        until("deleted at the cloud", () -> {
            try {
                // cloudCall runs its own until inside this one; an inner time-out throws
                // AssertionError, which the catch here does not take.
                Object left = cloudCall(cb -> APIService.getInstance().apiJsonPost("/imagichome/api/v1/alarm/list", new JSONObject(), cb));
                return left instanceof com.alibaba.fastjson.JSONArray && ((com.alibaba.fastjson.JSONArray) left).isEmpty();
            } catch (InterruptedException e) {
                return false;
            }
        });
    }

    @Test
    public void aFamilyAccountIsCreatedWithADeviceAndAnExpiryThenDisabledAndDeleted() throws Exception {
        MainActivity main = open("server");
        // The device picker in the create screen lists stored devices, so the home has to be
        // loaded first.
        awaitHome();
        drawer(main, R.id.imgPic).performClick();
        UsersInfoActivity profile = next(main, UsersInfoActivity.class);
        profile.findViewById(R.id.add_user).performClick();
        // The create screen runs three nested result screens: password, expiry date and devices,
        // in that order.
        forResult(profile, CreateChildUserActivity.class, create -> {
            ((EditText) create.findViewById(R.id.et_ziname)).setText("kid");
            ((EditText) create.findViewById(R.id.et_bieming)).setText("Kid");
            create.findViewById(R.id.rl_xuanzeguanxi).performClick();
            forResult(create, ChildUserPasswordActivity.class, pwd -> {
                ((EditText) pwd.findViewById(R.id.new_pwd)).setText("kid123");
                ((EditText) pwd.findViewById(R.id.re_pwd)).setText("kid123");
                pwd.findViewById(R.id.tv_right).performClick();
            });
            // before a date is picked the row asks for one
            assertEquals("Choose expiry time", text(create, R.id.tv_yonghuxix));
            create.findViewById(R.id.rl_yonghuqixian).performClick();
            forResult(create, SelectExpirationTimeActivity.class, expiry -> {
                ((DatePicker) expiry.findViewById(R.id.datePicker)).updateDate(2099, 0, 31);
                expiry.findViewById(R.id.tv_right).performClick();
            });
            create.findViewById(R.id.rl_shebei).performClick();
            forResult(create, SelectEqumentActivity.class, devices -> {
                // Picks the first listed device; the count row must then show 1.
                laidOut(devices.findViewById(R.id.guanxi_recycleview)).findViewHolderForAdapterPosition(0).itemView.performClick();
                devices.findViewById(R.id.tv_right).performClick();
            });
            // Every non-digit is stripped from the count text, so only the number is compared.
            assertEquals("1", text(create, R.id.tv_shebeicount).replaceAll("\\D", ""));
            create.findViewById(R.id.tv_right).performClick();
            try {
                // InterruptedException cannot leave a Consumer, so it is rethrown unchecked.
                until("created", create::isFinishing);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // The cloud stores the child as the owner's name, a slash and the typed name, with one
        // device and the picked expiry.
        JSONObject kid = members().getJSONObject(0);
        assertEquals(NAME + "/kid", kid.getString("userName"));
        assertEquals(1, kid.getJSONArray("devices").size());
        // expirationTime is in epoch milliseconds and is formatted in the default time zone.
        assertEquals("2099-01-31", new SimpleDateFormat("yyyy-MM-dd").format(new Date(kid.getLongValue("expirationTime"))));

        RecyclerView list = profile.findViewById(R.id.user_list);
        until("child listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The disable button must set the member's status to 0 at the cloud and then show the
        // unavailable text in the row.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_jinyong).performClick();
        until("disabled", () -> members().getJSONObject(0).getIntValue("status") == 0);
        // The list is laid out again on every poll, because a rebind replaces the row's views.
        until("shown disabled", () -> profile.getString(R.string.bukeyong).equals(((TextView) laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_keyong)).getText().toString()));
        // Delete must empty both the cloud's member list and the profile's list.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_shanchu).performClick();
        until("deleted", () -> members().isEmpty() && list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theGatewaysCounterFramesAreShown() throws Exception {
        MainActivity main = open("server");
        // the row of this debug screen is shown on the GuiYang channel only
        openPage(main, R.id.ll_settting, SettingFragment.class).getView().findViewById(R.id.rl_debug).performClick();
        CounterActivity counters = next(main, CounterActivity.class);
        // Before any frame arrives, the screen shows the no-data text.
        assertEquals(counters.getString(R.string.zanwushuju), text(counters, R.id.tv_counter));
        // a counter frame on the link (the gateway stand-in echoes what it gets)
        SDKSession.getInstance().getKlwCom().asynSend(new Instruction(0x7A, 1, 2, 3, 4, 5, 6));
        // The frame shows as its bytes in decimal, separated by spaces, so 0x7A appears as 122.
        until("counter shown", () -> "122 1 2 3 4 5 6".equals(text(counters, R.id.tv_counter)));
    }

    @Test
    public void aFamilyMemberWithOnlyThePasswordPermissionFindsTheOtherGuardedSettingsClosed() throws Exception {
        MainActivity parent = open("server");
        // a member made as the family screen makes it, with the password permission alone
        JSONObject kid = new JSONObject();
        kid.put("permissions", com.alibaba.fastjson.JSONArray.parseArray("[{\"name\":\"change_password\"}]"));
        kid.put("userName", NAME + "/kid");
        // The cloud is sent the upper-case 32-character MD5 hex of "kid123", while the login
        // screen is typed the plain text.
        kid.put("password", MyMD5.getInstance().encrypt("kid123", 32).toUpperCase());
        kid.put("status", 1);
        // 86400000 ms is 24 hours, so the member has not expired during the test.
        kid.put("expirationTime", System.currentTimeMillis() + 86400000L);
        assertTrue(cloudCall(cb -> APIService.getInstance().apiJsonPost("/imagichome/api/v1/user/member/create", kid, cb)) instanceof JSONObject);
        drawer(parent, R.id.tv_out).performClick();
        until("logged out", () -> shadowOf(parent).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(parent).getNextStartedActivity().getComponent().getClassName());
        // The parent's SDK is released before the child logs in, so the second login starts a new
        // session; @After releases again.
        SDKService.getInstance("phone").releaseSDK();

        MainActivity main = logIn(NAME + "/kid", "kid123");
        until("drawer shown", () -> main.leftFragment.getView() != null);
        View settings = openPage(main, R.id.ll_settting, SettingFragment.class).getView();
        // Every one of these five guarded rows is hidden for a member whose only permission is the
        // password change.
        for (int row : new int[] {R.id.rl_shujutongbu, R.id.rl_shijianjiaoyan, R.id.rl_xitongshuaxin, R.id.rl_xitongshuaxin_huancun, R.id.rl_generate_authcode}) {
            assertEquals(View.GONE, settings.findViewById(row).getVisibility());
        }
        // A hidden view still takes performClick, and the handler answers with the no-permission
        // toast and starts nothing.
        settings.findViewById(R.id.rl_shujutongbu).performClick();
        assertEquals(main.getString(R.string.nopermission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // ButterKnife takes the next click once the main looper has run
        idle();

        drawer(main, R.id.imgPic).performClick();
        UsersInfoActivity profile = next(main, UsersInfoActivity.class);
        // The add-member area is hidden for the member.
        assertEquals(View.GONE, profile.findViewById(R.id.add_layout).getVisibility());
        // The password permission alone still opens the password screen.
        profile.findViewById(R.id.rl_xiugaiyonghumima).performClick();
        next(profile, ChangeUserPasswordActivity.class);
    }

    @Test
    // the messages row is the Chinese drawer's
    @Config(qualifiers = "zh-rCN")
    public void aDrawerRowOpensItsPageAndIsTheOneTheMainScreenOpensNextTime() throws Exception {
        MainActivity main = open("server");
        XiaoxifuwuFragment messages = openPage(main, R.id.ll_xiaoxi, XiaoxifuwuFragment.class);
        assertTrue(messages.isAdded() && !messages.isHidden());
        // The marker line shows under the messages row and is hidden under the all-rooms row.
        assertEquals(View.VISIBLE, drawer(main, R.id.xiaoxi_line).getVisibility());
        assertEquals(View.GONE, drawer(main, R.id.allroom_line).getVisibility());

        // A new main screen built in the same session reopens the last page after its delay, so
        // the looper runs 600 ms before the check.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(!page(again, XiaoxifuwuFragment.class).isHidden());
        assertEquals(View.VISIBLE, drawer(again, R.id.xiaoxi_line).getVisibility());
        assertEquals(View.VISIBLE, drawer(again, R.id.ll_bell).getVisibility());

        // an English device's drawer has neither the doorbell nor the messages row
        RuntimeEnvironment.setQualifiers("en-rUS");
        MainActivity english = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, drawer(english, R.id.ll_bell).getVisibility());
        assertEquals(View.GONE, drawer(english, R.id.ll_xiaoxi).getVisibility());

        // a traditional-Chinese device's drawer has both
        RuntimeEnvironment.setQualifiers("zh-rTW");
        // A traditional-Chinese configuration shows the doorbell and the messages rows again.
        MainActivity traditional = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, drawer(traditional, R.id.ll_bell).getVisibility());
        assertEquals(View.VISIBLE, drawer(traditional, R.id.ll_xiaoxi).getVisibility());
    }

    /**
     * Wraps the member-list call so it can run inside BooleanSupplier lambdas. A refused call or
     * an empty "ok" reply fails with ClassCastException instead of returning.
     */
    private com.alibaba.fastjson.JSONArray members() {
        try {
            return (com.alibaba.fastjson.JSONArray) cloudCall(cb -> APIService.getInstance().apiJsonPost("/imagichome/api/v1/user/member/list", new JSONObject(), cb));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
