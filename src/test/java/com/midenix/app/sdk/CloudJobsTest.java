/*
 * Drives the SDK's cloud-facing services end to end against a CloudHost and a GatewayHost that are
 * started fresh for each test. Setup hands the gateway's ports, token and password to the cloud
 * host. It also points the SDK's cloud and weather base URLs at that host, and teardown releases
 * the SDK session before stopping both hosts. Every asynchronous request goes through call, which
 * puts the callback's result into an AtomicReference and polls it while idling the main looper.
 * Each test therefore reads results as plain values: the data, the string "ok" for a success
 * without data, or an SDKError. Most tests sign an account up, log it in, and use that session for
 * alarms, family members, passwords, data sync or camera accounts.
 */
package com.midenix.app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.bo.AppChildUser;
import com.midenix.app.sdk.business.MGAlarmService;
import com.midenix.app.sdk.business.MGCameraService;
import com.midenix.app.sdk.business.MGDataSyncService;
import com.midenix.app.sdk.business.MGRoleService;
import com.midenix.app.sdk.business.MGWeatherService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.service.LoginService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppEZVIZInfo;
import com.midenix.app.sdk.userbean.AppPushNotify;
import com.midenix.app.sdk.userbean.AppRoom;

import cloud.CloudHost;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZDeviceInfo;
import gateway.GatewayHost;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The cloud jobs of the SDK layer, as the screens call them, against the cloud and gateway stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SDKApplication.class)
public class CloudJobsTest {
    /**
     * Both hosts are rebuilt in start for every test, so each test gets its own gateway and cloud.
     */
    private GatewayHost gateway;
    private CloudHost cloud;
    /**
     * One SDK instance per test object; stop releases its session so that no login carries into
     * the next test.
     */
    private final SDKService sdk = SDKService.getInstance("phone");

    @Before
    public void start() throws Exception {
        // Every listening port is set to 0, and the ports in use are read back from the host
        // below, so the cloud settings never name a fixed port.
        gateway = GatewayHost.withDefaultConfig().set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        // These four settings pass the gateway's port, relay port, token and password to the cloud
        // host before it starts; the first test later finds this gateway's sid in the logged-in
        // user's group info.
        Map<String, String> s = new HashMap<>();
        s.put("gw.port", String.valueOf(gateway.port()));
        s.put("gw.relay.port", String.valueOf(gateway.relayPort()));
        s.put("gw.token", gateway.get("token"));
        s.put("gw.pwd", gateway.get("password"));
        // The cloud's address in use is read back through baseUrl() rather than built from a fixed
        // port.
        cloud = CloudHost.start(0, s);
        // as TApplication does with server_base
        SDKService.setBaseCloudURL(cloud.baseUrl());
        // weatherBaseURL is a static field, so the weather service also goes to the local cloud,
        // even in the weather test that never logs in.
        MGWeatherService.weatherBaseURL = cloud.baseUrl();
    }

    @After
    public void stop() {
        // Released before the hosts stop; tests that switch users call releaseSDK themselves
        // before logging in again.
        sdk.releaseSDK();
        cloud.stop();
        gateway.stop();
    }

    /** Waits for a callback, running the main looper where OkGo delivers. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // At most 1000 rounds of 20 ms, about 20 seconds; each round idles the main looper first
        // so that callbacks posted there run before the next check.
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A null reference after the loop means no callback came, and the test fails with "no
        // answer".
        assertNotNull("no answer", ref.get());
        return ref.get();
    }

    private static <T> IRequestCallBack<T> into(final AtomicReference<Object> ref) {
        return new IRequestCallBack<T>() {
            // A success with no data is stored as "ok", because a null in the reference would read
            // as no answer yet and await would keep waiting.
            public void onSuccess(T data) { ref.set(data == null ? "ok" : data); }
            // Failures are stored as the SDKError itself, so callers can cast the result to tell a
            // refusal apart from data.
            public void onFail(SDKError error) { ref.set(error); }
        };
    }

    /**
     * Gives the request a fresh callback, then blocks in await; the result is the data, "ok" or an
     * SDKError, which each test casts to what it expects.
     */
    private Object call(java.util.function.Consumer<IRequestCallBack> request) throws InterruptedException {
        AtomicReference<Object> ref = new AtomicReference<>();
        request.accept(into(ref));
        return await(ref);
    }

    /** As CreateCloudUserActivity / CreateQRCloudUserActivity post it. */
    private JSONObject signUp(String name, String type) throws InterruptedException {
        // The sign-up body ties the new account to this gateway through its sid; the password is
        // "pw-" plus the name, which the later login calls repeat.
        JSONObject j = new JSONObject();
        j.put("deviceId", gateway.get("sid"));
        j.put("sk", "YOUR_SK");
        j.put("dns", "127.0.0.1");
        j.put("username", name);
        j.put("password", "pw-" + name);
        // type is "server" or "client"; the first test expects gwtype 0 for a server account and 1
        // for a client account after login.
        j.put("type", type);
        // The cast assumes the post succeeds; an SDKError answer would end the test with a
        // ClassCastException.
        return (JSONObject) call(cb -> APIService.getInstance().doPostJson("/imagichome/security/signup", j, cb));
    }

    private Object login(String name, String password) throws InterruptedException {
        AtomicReference<Object> ref = new AtomicReference<>();
        // The third argument, a gateway password, is null, so none is typed; an IActionCallBack
        // success carries no data, hence the fixed "ok".
        sdk.login(name, password, null, new IActionCallBack() {
            public void onSuccess() { ref.set("ok"); }
            public void onFail(SDKError error) { ref.set(error); }
        });
        return await(ref);
    }

    @Test
    public void signedUpAccountsLogInToTheGatewayOfTheirGroupinfoLocalAndRelay() throws Exception {
        // A sign-up answer with code 0 is success.
        assertEquals(0, signUp("home", "server").getIntValue("code"));
        assertEquals("ok", login("home", "pw-home"));
        // A "server" account's group info holds gwtype 0 and this gateway's sid.
        assertEquals(0, SDKSession.getInstance().getAppUser().getGroupInfo().getGwtype());
        assertEquals(gateway.get("sid"), SDKSession.getInstance().getAppUser().getGroupInfo().getSid());
        // Ends the first session so the second account logs in from a clean state.
        sdk.releaseSDK();

        assertEquals(0, signUp("flat", "client").getIntValue("code"));
        assertEquals("ok", login("flat", "pw-flat"));
        // The "client" account gets gwtype 1 instead.
        assertEquals(1, SDKSession.getInstance().getAppUser().getGroupInfo().getGwtype());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheCloudsMessage() throws Exception {
        signUp("home", "server");
        SDKError e = (SDKError) login("home", "wrong");
        // The error keeps the cloud's code, 1001, and its message text unchanged.
        assertEquals(1001, e.getCode());
        assertEquals("用户名或密码错误", e.getMessage());
    }

    @Test
    public void alarmsAreListedAndOneIsDeleted_afterA403TheClientSignsInOnceMore() throws Exception {
        signUp("home", "server");
        assertEquals("ok", login("home", "pw-home"));
        cloud.alarm(gateway.get("sid"), "door open", "#FF0000");
        cloud.alarm(gateway.get("sid"), "smoke", "#FF8800");
        // the session ends at the cloud; the next call is answered 403 and signs in again
        call(cb -> new LoginService().logoutFromCloud(cb));
        // Counted after the logout, so the check below sees only the sign-in that the 403
        // triggers.
        int signIns = cloud.signIns();
        List<AppPushNotify> alarms = (List<AppPushNotify>) call(cb -> new MGAlarmService().loadAlarms(cb));
        // Exactly one extra sign-in: the client signs in once, and the retried request returns the
        // list.
        assertEquals(signIns + 1, cloud.signIns());
        assertEquals(2, alarms.size());
        // The alarm raised second, "smoke", is listed first.
        assertEquals("smoke", alarms.get(0).getTitle());

        // Deleting by the listed alarm id succeeds with no data, so call returns "ok".
        assertEquals("ok", call(cb -> new MGAlarmService().deleteRemoteAlarm(alarms.get(0).getAlarmid(), cb)));
        List<AppPushNotify> left = (List<AppPushNotify>) call(cb -> new MGAlarmService().loadAlarms(cb));
        assertEquals(1, left.size());
        // Only the earlier alarm is left, which shows the deletion hit the chosen one.
        assertEquals("door open", left.get(0).getTitle());
    }

    private AppChildUser child(String name, List<AppDevice> devices) throws Exception {
        // Builds a family member as the role service takes it; callers pass the devices the member
        // may use.
        AppChildUser c = new AppChildUser();
        c.setUserName(name);
        // as CreateChildUserActivity sends it
        c.setPassword(com.midenix.utils.MyMD5.getInstance().encrypt("pw-" + name, 32).toUpperCase());
        // Status 1 at creation; the disable test later reads 0.
        c.setStatus(1);
        // The devices go into a new ArrayList, so the member's list is separate from the one
        // passed in.
        c.setDevices(new ArrayList<>(devices));
        return c;
    }

    private List<AppDevice> devices() throws Exception {
        // Reads the database of whichever user is logged in now and keeps only rows with isDeleted
        // 0, so after a user switch it returns that user's devices.
        return SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppDevice.class)
                .queryBuilder().where().eq("isDeleted", 0).query();
    }

    @Test
    public void dataUploadedByTheAdminIsDownloadedByASubUser() throws Exception {
        signUp("home", "server");
        assertEquals("ok", login("home", "pw-home"));
        List<AppDevice> all = new ArrayList<>();
        // Device sync from the gateway is asynchronous: up to 250 polls of 20 ms, about 5 seconds,
        // until at least two devices are stored.
        for (int i = 0; i < 250 && all.size() < 2; i++) {
            Thread.sleep(20);
            all = devices();
        }
        assertTrue("the gateway's devices reach the admin's database", all.size() >= 2);
        AppDevice shared = all.get(0);
        // The member gets only the first device, so after the upload its database must hold just
        // that one.
        AppChildUser kid = child("kid", List.of(shared));
        // A created member is answered with a JSONObject.
        assertTrue(call(cb -> new MGRoleService().createChildUser(kid, cb)) instanceof JSONObject);

        // a room picture that cannot be sent does not hold the upload up
        com.j256.ormlite.dao.Dao<AppRoom, String> rooms = SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppRoom.class);
        // The first stored room gets an image path that does not exist, so the upload meets a
        // picture it cannot send.
        AppRoom room = rooms.queryForAll().get(0);
        room.setImageUrl("/data/gone/room.png");
        rooms.update(room);
        AtomicReference<Object> done = new AtomicReference<>();
        // Start and progress callbacks are ignored; done is set only by onFinish or onFail, and
        // the test requires onFinish.
        new MGDataSyncService().uploadDataToCloud(new MGDataSyncService.DataSyncListener() {
            public void onStart() { }
            public void onProgress(int gear) { }
            public void onFinish() { done.set("finished"); }
            public void onFail(SDKError e) { done.set(e); }
        });
        assertEquals("finished", await(done));
        // The admin's session ends before the member logs in.
        sdk.releaseSDK();

        assertEquals("ok", login("kid", "pw-kid"));
        List<AppDevice> kids = devices();
        assertEquals(1, kids.size());
        // The member sees the shared device under the same uid the admin stored.
        assertEquals(shared.getUid(), kids.get(0).getUid());
    }

    @Test
    public void aFamilyMemberIsCreatedDisabledAndDeleted() throws Exception {
        signUp("home", "server");
        assertEquals("ok", login("home", "pw-home"));
        MGRoleService roles = new MGRoleService();
        AppChildUser kid = child("kid", new ArrayList<>());
        call(cb -> roles.createChildUser(kid, cb));
        // The member list is read back from the cloud to learn the id it assigned.
        List<AppChildUser> members = (List<AppChildUser>) call(cb -> roles.loadChildrenUsers(cb));
        assertEquals("kid", members.get(0).getUserName());
        // The user id is sent as a string to the disable and delete calls.
        String id = String.valueOf(members.get(0).getUserId());

        call(cb -> roles.disabledChildUser(id, cb));
        // Disabling turns the member's status from 1 to 0.
        assertEquals(0, ((List<AppChildUser>) call(cb -> roles.loadChildrenUsers(cb))).get(0).getStatus());
        // A disabled member's cloud login is refused with code 40402.
        SDKError refused = (SDKError) call(cb -> new LoginService().loginCloud("kid", "pw-kid", cb));
        assertEquals(40402, refused.getCode());

        call(cb -> roles.deleteChildUser(id, cb));
        // After deletion the member list is empty.
        assertTrue(((List<AppChildUser>) call(cb -> roles.loadChildrenUsers(cb))).isEmpty());
    }

    @Test
    public void aChangedPasswordTakesTheOldOnesPlace() throws Exception {
        signUp("home", "server");
        assertEquals("ok", login("home", "pw-home"));
        // The old password comes first, then the new one.
        assertEquals("ok", call(cb -> new MGRoleService().changeMySelfPassword("pw-home", "new-pw", cb)));
        // The old password now gets the same 1001 refusal as any wrong password.
        assertEquals(1001, ((SDKError) call(cb -> new LoginService().loginCloud("home", "pw-home", cb))).getCode());
        // The new password logs in and returns the cloud's JSONObject answer.
        assertTrue(call(cb -> new LoginService().loginCloud("home", "new-pw", cb)) instanceof JSONObject);
    }

    @Test
    public void theWeatherOfACityFoundByName() throws Exception {
        // No sign-up or login: the weather calls need no session.
        MGWeatherService weather = new MGWeatherService();
        // The keyword search answers with a JSONObject whose data array holds exactly one city
        // here.
        JSONArray cities = ((JSONObject) call(cb -> weather.searchWeatherCitysByKeyWord("上海", cb))).getJSONArray("data");
        assertEquals(1, cities.size());
        // The city id from the search is the key for the weather request.
        String cityId = cities.getJSONObject(0).getString("cityid");
        JSONObject w = (JSONObject) call(cb -> weather.loadCityWeather(cityId, cb));
        assertEquals("上海", w.getJSONObject("meta").getString("city"));
        // At least two forecast entries come back.
        assertTrue(w.getJSONArray("forecast").size() >= 2);
    }

    @Test
    public void anEzvizAccountOpenedBySmsListsItsCamerasOnceAfterRenewingAnExpiredToken() throws Exception {
        signUp("home", "server");
        assertEquals("ok", login("home", "pw-home"));
        MGCameraService cameras = new MGCameraService();
        String phone = "13800000000";
        call(cb -> cameras.sendEzvizSMS(phone, cb));
        // The cloud host records the SMS as an event line starting "sms" and the phone number; the
        // code is taken as the third space-separated field.
        String sms = cloud.events().stream().filter(e -> e.startsWith("sms " + phone)).findFirst().get().split(" ")[2];
        // Opening the service with the phone and that code returns a JSONObject.
        assertTrue(call(cb -> cameras.openEzvizService(phone, sms, cb)) instanceof JSONObject);
        // The token issued for the account, used below to add a camera directly.
        String token = (String) call(cb -> cameras.loadEzvizAccessToken(phone, cb));
        // a camera put on the account, as its owner does at Ezviz
        HttpURLConnection add = (HttpURLConnection) new URL(cloud.baseUrl() + "/api/lapp/device/add").openConnection();
        add.setDoOutput(true);
        // A form-encoded body with the token, serial C123 and name Hall; setDoOutput makes the
        // connection send it as a POST.
        add.getOutputStream().write(("accessToken=" + token + "&deviceSerial=C123&deviceName=Hall").getBytes(StandardCharsets.UTF_8));
        // Success is recognized by the quoted "200" in the answer body.
        assertTrue(new String(add.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"200\""));

        AppEZVIZInfo info = new AppEZVIZInfo();
        info.setPhone(phone);
        // The saved account and the EZOpenSDK instance both hold the token "at.expired", so the
        // first camera listing must renew it.
        info.setAccessToken("at.expired");
        cameras.saveOrUpdateAppEZVIZInfo(info);
        // The camera SDK's requests go to the local cloud.
        EzvizAPI.getInstance().setServerUrl(cloud.baseUrl(), null);
        EZOpenSDK.getInstance().setAccessToken("at.expired");
        AtomicReference<Object> list = new AtomicReference<>();
        // Counts every callback, success or failure, to prove that only one answer is delivered.
        AtomicInteger answers = new AtomicInteger();
        cameras.getOwnerEZVIZFromCloud(new IRequestCallBack<List<EZDeviceInfo>>() {
            public void onSuccess(List<EZDeviceInfo> d) { answers.incrementAndGet(); list.set(d); }
            public void onFail(SDKError e) { answers.incrementAndGet(); list.set(e); }
        });
        List<EZDeviceInfo> found = (List<EZDeviceInfo>) await(list);
        // After the first answer, a 300 ms pause and one more looper run give any second delivery
        // the chance to arrive.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one answer, even though the token was renewed along the way.
        assertEquals(1, answers.get());
        assertEquals("C123", found.get(0).getDeviceSerial());
    }
}
