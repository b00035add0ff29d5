/*
 * Logs a local lc@ account in to a GatewayHost started for each test, in plain or encrypted work
 * mode, and checks what the SDK then stores and controls. The login helper builds the gateway's
 * UDPInfo by hand, creates the account from it and waits for the login callback, returning null on
 * success or the SDKError. The main test runs one service per device kind and waits after each
 * command, because the new state arrives asynchronously; it then reloads the system and logs out.
 * The other two tests check the encrypted login and the refusal of wrong gateway passwords. All
 * database reads use the current user's helper, so they only make sense while that account is
 * logged in.
 */
package com.midenix.app.sdk;

import com.midenix.app.sdk.bo.ClockTwotuple;
import com.midenix.app.sdk.business.MGACService;
import com.midenix.app.sdk.business.MGAmmeterService;
import com.midenix.app.sdk.business.MGClockingService;
import com.midenix.app.sdk.business.MGCutainService;
import com.midenix.app.sdk.business.MGLightService;
import com.midenix.app.sdk.business.MGMusicService;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.business.MGSecurityeService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.service.UserService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppAction;
import com.midenix.app.sdk.userbean.AppClock;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.gateway.UDPInfo;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import gateway.GatewayHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The SDK's jobs as the screens call them, against the gateway stand-in (stubs/hosts/gateway): a
 * local (lc@) account created and logged in, what the gateway reports stored, one command per
 * device kind with the state that comes back, and logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SDKApplication.class)
public class SDKServiceTest {

    /**
     * Started before each test and stopped after it, once the SDK is released.
     */
    private GatewayHost gateway;
    private final SDKService sdk = SDKService.getInstance("phone");

    @Before
    public void startGateway() throws Exception {
        // Port 0 everywhere; the login helper reads the plain and secure ports back from the host.
        gateway = GatewayHost.withDefaultConfig().set("port", 0).set("secure-port", 0).set("relay-port", 0)
                .set("search-port", 0).start();
    }

    @After
    public void stop() {
        sdk.releaseSDK();
        gateway.stop();
    }

    /** Creates lc@name for the stand-in's plain (workmodel 0) or encrypted (1) login and logs in. */
    private SDKError login(String name, int workmodel, String savedGwPwd, String typedGwPwd) throws Exception {
        // A UDPInfo filled in the way a gateway search answer would be: address, port, sid and
        // device name.
        UDPInfo info = new UDPInfo();
        info.setLocIP("127.0.0.1");
        // workmodel 0 picks the plain port and any other value the secure one; the workmodel is
        // also stored with the account.
        info.setLocPort(String.valueOf(workmodel == 0 ? gateway.port() : gateway.securePort()));
        info.setSid(gateway.get("sid"));
        info.setDevName(gateway.get("name"));
        // The account must exist before login can find it; creation returning false fails the test
        // at once.
        assertTrue(new UserService().createLocalAccountFromUDPInfo(info, name, "pw", savedGwPwd, workmodel, 0));
        // One-element arrays, because the anonymous callback can only capture effectively final
        // locals.
        final SDKError[] result = {null};
        final boolean[] done = {false};
        // A null typedGwPwd leaves the saved gateway password in use, as the first test relies on.
        sdk.login("lc@" + name, "pw", typedGwPwd, new IActionCallBack() {
            public void onSuccess() {
                done[0] = true;
            }

            public void onFail(SDKError error) {
                result[0] = error;
                done[0] = true;
            }
        });
        // Returns null when onSuccess ran, otherwise the error.
        await(() -> done[0]);
        return result[0];
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 200 checks 50 ms apart, about 10 seconds; the final assert evaluates the condition
        // once more, so a timeout fails the test.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    private static <T> Dao<T, ?> dao(Class<T> c) throws Exception {
        return SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(c);
    }

    private static AppDevice device(int floor, int room, int no) throws Exception {
        // Finds a device by floor, room and device number; queryForFirst gives null when none
        // matches.
        return dao(AppDevice.class).queryBuilder().where().eq("floorid", floor).and().eq("roomid", room)
                .and().eq("device", no).queryForFirst();
    }

    @Test
    public void plainGatewayLoginStoresTheSystemAndRunsCommands() throws Exception {
        // no gateway password typed: the saved one is decoded and sent
        assertNull(login("plain", 0, gateway.get("password"), null));
        // isALiving reports the gateway link as up after login.
        assertTrue(sdk.isALiving());
        // The gateway's system arrives asynchronously, so the test waits for 8 devices, 4 sensors
        // and 3 scenes; floors and rooms are checked after that.
        await(() -> dao(AppDevice.class).countOf() == 8 && dao(AppSensor.class).countOf() == 4
                && dao(AppScene.class).countOf() == 3);
        assertEquals(2, dao(AppFloor.class).countOf());
        assertEquals(3, dao(AppRoom.class).countOf());
        // Room ids have the form floor-room, here floor 1, room 1.
        assertEquals("客厅", dao(AppRoom.class).queryForEq("rid", "1-1").get(0).getName());

        MGLightService lights = new MGLightService();
        final AppDevice dimmer = device(1, 1, 30);
        // Each command is followed by a wait on the state reader, since the change shows only once
        // the gateway's answer is stored.
        lights.openLight(dimmer);
        await(() -> lights.isOn(dimmer));
        lights.dimmerLight(dimmer, 128);
        await(() -> lights.getAdjustScale(dimmer) == 128);
        lights.setDMX512RGBColor(dimmer, "#0A141E");
        // The colour is read back as hex without the leading #.
        await(() -> "0A141E".equals(lights.getDMX512HexColorString(dimmer)));

        MGACService ac = new MGACService();
        final AppDevice aircon = device(1, 1, 81);
        ac.openAC(aircon);
        await(() -> ac.isOn(aircon));

        MGCutainService curtains = new MGCutainService();
        final AppDevice shade = device(1, 1, 101);
        curtains.scaleShade(shade, 5);
        await(() -> curtains.getScaleShadeGear(shade) == 5);

        MGMusicService music = new MGMusicService();
        final AppDevice player = device(1, 1, 3);
        music.openMusic(player);
        await(() -> music.isOn(player));

        MGSecurityeService security = new MGSecurityeService();
        // The gateway's system holds two security rooms; arming all of them sets state 1.
        await(() -> security.getSecurityRooms().size() == 2);
        security.actionAllArming();
        await(() -> security.getSecurityState() == 1);

        // a custom scene switching light 61 on, run as the scene grid runs it
        MGSceneService scenes = new MGSceneService();
        final AppDevice light = device(1, 1, 61);
        AppScene scene = scenes.createCustomScene(1, 1);
        // The action uses the service mapper with id 7, which this test expects to switch light 61
        // on.
        AppAction action = scenes.createAppAction(scene, scenes.getServiceMaperById(7), light);
        // The scene and its single action are saved before the scene is triggered.
        scenes.saveOrUpdateScene(scene, Collections.singletonList(action));
        scenes.triggerScene(scene);
        await(() -> lights.isOn(light));

        // the gateway's 07:30 clock, then one added for 21:45
        MGClockingService clocks = new MGClockingService();
        // One clock already exists on the gateway before the new one is added.
        await(() -> clocks.getAppClocks().size() == 1);
        // Uses model index 1, the first weekday and the dimmer's operation at index 1 from the
        // service's own lists.
        clocks.addClock(dimmer, 21, 45, clocks.getClockModels().get(1),
                Arrays.asList(clocks.getClockWeekdays().get(0)), clocks.getClockOperateList(dimmer).get(1));
        await(() -> clocks.getAppClocks().size() == 2);
        AppClock clock = clocks.getAppClocks().get(1);
        // Hour and minute come back with their decimal digits as hex digits: 21 reads 0x21, which
        // is 33, and 45 reads 0x45, which is 69.
        assertEquals(0x21, clock.getHour());
        assertEquals(0x45, clock.getMin());

        // a system refresh marks everything deleted; the gateway's answers bring it back, meters too
        sdk.reloadSystem(new IActionCallBack() {
            public void onSuccess() {
            }

            public void onFail(SDKError error) {
            }
        });
        // One meter, and all 8 devices back at isDeleted 0, show that the gateway's answers
        // restored everything.
        await(() -> new MGAmmeterService().getAllAMMeters().size() == 1
                && dao(AppDevice.class).queryForEq("isDeleted", 0).size() == 8);

        final boolean[] out = {false};
        // The callback must run before logout returns, since out is asserted without waiting.
        sdk.logout("lc@plain", new IActionCallBack() {
            public void onSuccess() {
                out[0] = true;
            }

            public void onFail(SDKError error) {
            }
        });
        assertTrue(out[0]);
        // After logout the link is down and no last login user name is kept.
        assertFalse(sdk.isALiving());
        assertNull(new UserService().getLastLoginUserName());
    }

    @Test
    public void encryptedGatewayLogin() throws Exception {
        // a screen's connect listener, set before login, hears the link come up
        final boolean[] alive = {false};
        // Set before login so that the link coming up is heard; the flag takes the reported state.
        sdk.setConnectListener(up -> alive[0] = up);
        // Encrypted mode stores the gateway's key as the saved password.
        assertNull(login("secure", 1, gateway.get("key"), null));
        await(() -> alive[0]);
        // The session user keeps the lc@ prefix.
        assertEquals("lc@secure", SDKSession.getInstance().getAppUser().getName());
    }

    @Test
    public void wrongGatewayPasswordIsRefused() throws Exception {
        // A typed password overrides the correct saved one and is refused with 41003.
        assertEquals(41003, login("wrong", 0, gateway.get("password"), "000000").getCode());
        // With none typed, a wrong saved key in encrypted mode gets the same 41003.
        assertEquals(41003, login("wrongkey", 1, "000000", null).getCode());
    }
}
