/*
 * Drives the app's start-up screens end to end under Robolectric against an in-process gateway and
 * cloud. Before each test, a GatewayHost gets a random sid, and a CloudHost is given that
 * gateway's ports, token and password. The LAN search and the SDK's cloud base URL are then
 * pointed at the two hosts. Each test clicks views and follows the activity each screen starts
 * through next/awaitStart, which poll the main looper. texts, withText and userRow walk view trees
 * to read what the screens show. State outlives each test in app singletons (preferences,
 * SDKSession, GateWaySearcher, static database helper, TApplication flag), so teardown releases
 * the search callback, the SDK and both hosts, and two tests reset static fields by hand.
 */
package com.midenix.app.imagichome.business.userlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.CheckBox;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.MainActivity;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.dao.StaticDatabaseHelper;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.service.UserService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.imagichome.business.userlaunch.fragment.SwitchUserActivity;
import com.midenix.gateway.GateWaySearcher;
import com.midenix.gateway.UDPInfo;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.SPUtil;

import cloud.CloudHost;
import gateway.GatewayHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start as the app runs it (TApplication, the launcher), against the gateway and cloud stand-ins:
 * first run through activation, guide and security mode to the login; a returning user; a local
 * account made on a gateway found by the LAN search, and a cloud account, logging in; a wrong
 * password; the main screen and its drawer; their texts in English, simplified and traditional
 * Chinese; switching user; push only after the privacy consent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private GatewayHost gateway;
    private CloudHost cloud;

    @Before
    public void hosts() throws Exception {
        // a gateway of its own for each test: the app's databases outlive the test's application
        String sid = String.format("5A4D%08X", new java.util.Random().nextInt());
        // %08X pads the random int to eight upper-case hex digits after the fixed prefix; for
        // example, 255 gives 000000FF, and a negative int prints its two's-complement bits.
        gateway = GatewayHost.withDefaultConfig().set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).set("sid", sid).start();
        // The app's LAN search is aimed at this gateway's search port on localhost, so the search
        // screen finds it.
        GateWaySearcher.getInstance().setSearchTarget("127.0.0.1", gateway.searchPort());
        // These settings tell the cloud host how to reach and authenticate to this gateway.
        HashMap<String, String> settings = new HashMap<>();
        settings.put("gw.port", String.valueOf(gateway.port()));
        settings.put("gw.relay.port", String.valueOf(gateway.relayPort()));
        settings.put("gw.token", gateway.get("token"));
        settings.put("gw.pwd", gateway.get("password"));
        cloud = CloudHost.start(0, settings);
        // server_base points at the cloud stand-in's port
        SDKService.setBaseCloudURL(cloud.baseUrl());
    }

    @After
    public void stop() {
        // lets ButterKnife's click debouncer re-enable itself (a static flag reset by a posted task)
        shadowOf(Looper.getMainLooper()).idle();
        // The searcher is a singleton, so a callback left by this test's activity would still be
        // registered in the next test.
        GateWaySearcher.getInstance().clearCallback();
        SDKService.getInstance("phone").releaseSDK();
        cloud.stop();
        gateway.stop();
    }

    /** Runs the main looper until the activity has started another one, or fails. */
    private static Intent awaitStart(Activity a) throws InterruptedException {
        // Up to 1000 rounds of 20 ms, about 20 s; the looper is idled each round because screens
        // start the next activity from tasks posted once background replies arrive.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(a).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started");
    }

    /** The device as the activation screens leave it, with the guide and the security mode done: the launcher opens the login. */
    private LoginActivity launchActivated() throws InterruptedException {
        // The certificate and the FIRST and ANQUAN flags are written to the app's storage before
        // the launcher is built, which is when it reads them.
        LaunchActivity.saveCertificate(RuntimeEnvironment.getApplication(), "ABCD-EFGH-IJKL-MNOP");
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(AppConstant.FIRST, true);
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean(AppConstant.ANQUAN, true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        return next(launch, LoginActivity.class);
    }

    private static void login(LoginActivity login, String name, String password) {
        type(login, R.id.id_yonghuming, name);
        type(login, R.id.id_mima, password);
        login.findViewById(R.id.id_denglu).performClick();
    }

    /** The list laid out on a phone-sized screen. */
    private static RecyclerView laidOut(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycleView);
        // EXACTLY specs force a 480x800 list, so it creates rows for the items that fit; without
        // measure and layout, getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static boolean shows(View v, String text) {
        return withText(v, text) != null;
    }

    /** Starts the activity that a started (waiting for it), after checking which one it is. */
    private static <T extends Activity> T next(Activity a, Class<T> expected) throws InterruptedException {
        // The started activity is built from the very intent the previous screen made, so its
        // extras reach it.
        Intent intent = awaitStart(a);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(expected, intent).setup().get();
        // Runs the tasks the new activity posted while it was being set up.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void aNewUserIsActivatedGuidedAndAskedTheSecurityModeThenLaunchesStraightToLogin() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        RuanJianJiHuoActivity activation = next(launch, RuanJianJiHuoActivity.class);
        // Builds on the default locale, whose English texts the toasts below are compared with.
        activation.findViewById(R.id.id_shoucijihuo).performClick();
        ShouCiJiHuoActivity first = next(activation, ShouCiJiHuoActivity.class);

        first.findViewById(R.id.toolbar_right_text).performClick();
        // An empty activation code is refused with a toast, and no screen opens.
        assertEquals("Please enter the activation code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());

        type(first, R.id.id_shoucishuru_shurujihuoma, "ABCD-EFGH-IJKL-MNOP");
        type(first, R.id.id_shoucishuru_jieshouhuizhiyouxiang, "me@example.org");
        type(first, R.id.id_shoucishuru_shezhijihuomima, "secret");
        first.findViewById(R.id.toolbar_right_text).performClick();
        assertEquals("Activated", ShadowToast.getTextOfLatestToast());
        GuideActivity guide = next(first, GuideActivity.class);

        guide.findViewById(R.id.id_lijitiyan).performClick();
        AnQuanHuanJingActivity security = next(guide, AnQuanHuanJingActivity.class);
        // Chooses the manual security mode before confirming with the toolbar button.
        security.findViewById(R.id.id_anquan_shoudong).performClick();
        security.findViewById(R.id.toolbar_right_text).performClick();
        LoginActivity login = next(security, LoginActivity.class);
        // manual sign-on: no saved-users tab
        assertEquals(android.view.View.GONE, login.findViewById(R.id.two_radio).getVisibility());

        // A second launch sees what the first run stored and opens the login directly.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        next(again, LoginActivity.class);
    }

    @Test
    public void aLocalAccountRegisteredOnAGatewayFoundOnTheLanLogsInToTheMainScreen() throws Exception {
        LoginActivity login = launchActivated();
        login.findViewById(R.id.id_zhuce).performClick();
        RegisterHomeActivity register = next(login, RegisterHomeActivity.class);
        register.findViewById(R.id.reg3).performClick();
        BendiyonghuzhuceActivity search = next(register, BendiyonghuzhuceActivity.class);

        RecyclerView list = search.findViewById(R.id.recycleView);
        // The list fills only when the search reply arrives, so this idles and waits up to 1000 ×
        // 20 ms.
        for (int i = 0; i < 1000 && list.getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View row = laidOut(search).getChildAt(0);
        assertEquals(gateway.get("name"), ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.performClick();
        ChuangjianbendiyonghuActivity create = next(search, ChuangjianbendiyonghuActivity.class);
        // The create screen shows the sid of the gateway row that was tapped.
        assertEquals(gateway.get("sid"), ((TextView) create.findViewById(R.id.id_weiyibianhao)).getText().toString());
        type(create, R.id.id_yonghuming, "home");
        type(create, R.id.id_yonghumima, "pw1234");
        type(create, R.id.id_querenmima, "pw1234");
        // The gateway access password is the host's "key" setting, not the "password" the
        // communicator uses.
        type(create, R.id.id_wangguanfangwenmima, gateway.get("key"));
        create.findViewById(R.id.id_chuangjianbendiyonghu).performClick();

        LoginActivity again = next(create, LoginActivity.class);
        // The login name is "lc@" before the name typed at creation, and the session's user
        // carries that full name afterwards.
        login(again, "lc@home", "pw1234");
        Intent main = awaitStart(again);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("lc@home", SDKSession.getInstance().getAppUser().getName());
    }

    @Test
    public void aWrongPasswordShowsTheCloudsError() throws Exception {
        // signed up as CreateCloudUserActivity does
        JSONObject j = new JSONObject();
        j.put("deviceId", gateway.get("sid"));
        j.put("sk", "YOUR_SK");
        j.put("dns", "127.0.0.1");
        j.put("username", "home");
        j.put("password", "pw1234");
        j.put("type", "server");
        AtomicReference<Object> signedUp = new AtomicReference<>();
        // The post is asynchronous; either outcome is stored, so the wait below ends on success or
        // failure, and the assertion message shows which one came back.
        APIService.getInstance().doPostJson("/imagichome/security/signup", j, new IRequestCallBack<Object>() {
            public void onSuccess(Object data) { signedUp.set(data); }
            public void onFail(SDKError error) { signedUp.set(error); }
        });
        for (int i = 0; i < 1000 && signedUp.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        LoginActivity login = launchActivated();
        login(login, "home", "wrong");
        Dialog alert = null;
        // The latest dialog is read again each round because another dialog may replace it before
        // the error text shows.
        for (int i = 0; i < 1000 && (alert == null || !shows(alert.getWindow().getDecorView(), "用户名或密码错误")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            alert = ShadowDialog.getLatestDialog();
        }
        assertTrue(String.valueOf(signedUp.get()), alert != null && shows(alert.getWindow().getDecorView(), "用户名或密码错误"));
        // A refused login starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aCloudAccountSignedUpOnTheRegisterScreenLogsInToTheMainScreen() throws Exception {
        LoginActivity login = launchActivated();
        login.findViewById(R.id.id_zhuce).performClick();
        RegisterHomeActivity register = next(login, RegisterHomeActivity.class);
        register.findViewById(R.id.reg2).performClick();
        CreateCloudUserActivity create = next(register, CreateCloudUserActivity.class);
        // The typed sid becomes the account's group sid, checked in the session after login.
        type(create, R.id.id_sid, gateway.get("sid"));
        type(create, R.id.id_dns, "127.0.0.1");
        type(create, R.id.id_yonghuming, "home");
        type(create, R.id.id_yonghumima, "pw1234");
        type(create, R.id.id_querenmima, "pw1234");
        create.findViewById(R.id.id_chuangjianbendiyonghu).performClick();

        LoginActivity again = next(create, LoginActivity.class);
        login(again, "home", "pw1234");
        assertEquals(MainActivity.class.getName(), awaitStart(again).getComponent().getClassName());
        assertEquals(gateway.get("sid"), SDKSession.getInstance().getAppUser().getGroupInfo().getSid());
    }

    /** A local account on the gateway, as the create-local-user screen makes it. */
    private void localAccount(String name, String password) {
        // Filled as a search reply for this gateway would be, with the secure port as the local
        // port.
        UDPInfo info = new UDPInfo();
        info.setDevName(gateway.get("name"));
        info.setSid(gateway.get("sid"));
        info.setLocIP("127.0.0.1");
        info.setLocPort(String.valueOf(gateway.securePort()));
        info.setWorkmodel(1);
        assertTrue(new UserService().createLocalAccountFromUDPInfo(info, name, password, gateway.get("key"), 1, 0));
    }

    @Test
    public void theMainScreenOpensOnTheRoomsAndItsDrawerSwitchesThePages() throws Exception {
        localAccount("cat", "pw1234");
        LoginActivity login = launchActivated();
        login(login, "lc@cat", "pw1234");
        MainActivity main = next(login, MainActivity.class);
        // Twenty steps of 50 ms advance the main looper's clock by 1 s, so delayed posts from the
        // main screen run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // the rooms page: the floor picker in the title bar instead of a title
        assertEquals(View.INVISIBLE, main.findViewById(R.id.toolbar_title).getVisibility());
        assertEquals("All areas", ((TextView) main.findViewById(R.id.id_louceng)).getText().toString());

        main.findViewById(R.id.ll_fenlei).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Services", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_title).getVisibility());
        main.findViewById(R.id.ll_tools).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tools", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(main.findViewById(R.id.ll_learning_self) != null);
    }

    /** The texts and hints that the visible views show, in view order. */
    private static List<String> texts(View v, List<String> into) {
        // Invisible and gone subtrees are skipped whole. Each TextView, including an EditText,
        // adds two entries, its text and then its hint or "".
        if (v.getVisibility() != View.VISIBLE) {
            return into;
        }
        if (v instanceof TextView) {
            into.add(((TextView) v).getText().toString());
            into.add(((TextView) v).getHint() == null ? "" : ((TextView) v).getHint().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    // the app starts on a traditional-Chinese device: its static database is staticlib_ft
    @Config(qualifiers = "zh-rTW")
    public void theActivationTheLoginAndTheDrawerSpeakTheDevicesLanguage() throws Exception {
        // as in a new process: the static database is opened once a process, in the language it starts in
        java.lang.reflect.Field staticDatabase = StaticDatabaseHelper.class.getDeclaredField("dbHelper");
        staticDatabase.setAccessible(true);
        staticDatabase.set(null, null);
        localAccount("lang", "pw1234");
        LoginActivity login = launchActivated();
        login(login, "lc@lang", "pw1234");
        // The main screen's intent is kept so MainActivity can be rebuilt in each language.
        Intent main = awaitStart(login);
        // Each row is the qualifier followed by the ten texts that must appear in that language.
        String[][] locales = {
            {"en-rUS", "Software activation", "First activation", "Restore activation", "User name", "Password", "Register", "Switch account", "Rooms", "Categories", "Log out"},
            {"zh-rCN", "软件激活", "首次激活", "恢复激活", "用户名", "密码", "注册", "切换账号", "房间", "分类", "退出登录"},
            {"zh-rTW", "軟體啟用", "首次啟用", "恢復啟用", "使用者名稱", "密碼", "註冊", "切換帳號", "房間", "分類", "退出登入"}};
        // the device's language as Robolectric's qualifiers set it; the screens made anew in each
        MainActivity drawer = null;
        for (String[] locale : locales) {
            // New qualifiers apply only to activities built afterwards, so every screen is built
            // again inside the loop.
            RuntimeEnvironment.setQualifiers(locale[0]);
            List<String> shown = texts(Robolectric.buildActivity(RuanJianJiHuoActivity.class).setup().get().getWindow().getDecorView(), new ArrayList<>());
            // the login as the app opens it after a log-out (fromType 1: no automatic login)
            texts(Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("fromType", 1)).setup().get().getWindow().getDecorView(), shown);
            drawer = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // leftFragment is the drawer's fragment, whose view holds the drawer rows.
            texts(drawer.leftFragment.getView(), shown);
            // and in English no text is left in Chinese
            assertTrue(locale[0] + " " + shown, shown.containsAll(Arrays.asList(locale).subList(1, locale.length))
                    && !(locale[0].startsWith("en") && String.join(" ", shown).matches(".*\\p{IsHan}.*")));
        }
        // the rooms page, opened half a second after the start, names floor 1 and room 1 from that database
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // The rooms page shows floor 1 and room 1 with traditional characters.
        assertTrue(texts(drawer.getWindow().getDecorView(), new ArrayList<>()).containsAll(Arrays.asList("一樓", "客廳")));
    }

    /** The switch-user row that names the account, or null. */
    private static View userRow(Activity a, String name) {
        // The list is laid out on each call, so the rows reflect the adapter after a deletion.
        RecyclerView list = laidOut(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The view of the tree that shows the text, or null. */
    private static View withText(View v, String text) {
        // Depth-first search in child order; only an exact match of the whole text counts, and the
        // first match wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row's delete button, types the password into the dialog it asks with, and presses OK. */
    private static void deleteUser(Activity a, String name, String password) {
        // Taking the latest dialog right after the click gets the password prompt that the delete
        // button opened.
        userRow(a, name).findViewById(R.id.bt_shanchu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etName)).setText(password);
        // The OK button is found by the text of alert_ok in the dialog's tree.
        withText(dialog.getWindow().getDecorView(), a.getString(R.string.alert_ok)).performClick();
        // Runs the deletion's posted work, so the next userRow sees the updated list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchingUserLogsTheOtherSavedAccountIn() throws Exception {
        localAccount("ann", "pw1234");
        localAccount("bob", "pw5678");
        localAccount("cid", "pw0000");
        LoginActivity login = launchActivated();
        login(login, "lc@ann", "pw1234");
        awaitStart(login);

        SwitchUserActivity switchUser = Robolectric.buildActivity(SwitchUserActivity.class).setup().get();
        // a local account is deleted only with its own password
        deleteUser(switchUser, "lc@cid", "wrong");
        // With the wrong password the row stays.
        assertTrue(userRow(switchUser, "lc@cid") != null);
        deleteUser(switchUser, "lc@cid", "pw0000");
        assertNull(userRow(switchUser, "lc@cid"));
        // the signed-in account is not listed
        assertNull(userRow(switchUser, "lc@ann"));
        // Tapping the row's clickable layout logs that account in and opens the main screen.
        userRow(switchUser, "lc@bob").findViewById(R.id.user_clicklayout).performClick();
        assertEquals(MainActivity.class.getName(), awaitStart(switchUser).getComponent().getClassName());
        assertEquals("lc@bob", SDKSession.getInstance().getAppUser().getName());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinesePushStartsOnlyOnceThePrivacyPolicyIsAgreedTo() throws Exception {
        // as in a new process: the start-up flag is the process's, not the test's
        TApplication.isSDKInited = false;
        LoginActivity login = launchActivated();
        Dialog privacy = null;
        // Waits up to 100 × 20 ms for the privacy dialog the login shows on start.
        for (int i = 0; i < 100 && privacy == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            privacy = ShadowDialog.getLatestDialog();
        }
        // Push has no registration id before consent, and cancelling leaves it empty.
        assertEquals("", JPushInterface.getRegistrationID(login));
        privacy.findViewById(R.id.privacy_btn_cancel).performClick();
        assertEquals("", JPushInterface.getRegistrationID(login));

        login.findViewById(R.id.yinsezhengce).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // The agree button stays disabled until the checkbox is ticked.
        assertTrue(!again.findViewById(R.id.privacy_btn_agree).isEnabled());
        ((CheckBox) again.findViewById(R.id.privacy_checkBox)).setChecked(true);
        again.findViewById(R.id.privacy_btn_agree).performClick();
        // Agreeing stores "yes" under "agree", and push then returns a non-empty registration id.
        assertEquals("yes", SPUtil.getInstance(login).getString("agree"));
        assertTrue(JPushInterface.getRegistrationID(login).length() > 0);
    }
}
