package com.belvalix.mobile.libcommon.model.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belvalix.mobile.libcommon.bean.AccountData;
import com.belvalix.mobile.libcommon.bean.CallDataBean;
import com.belvalix.mobile.libcommon.exp.ISipMessageListener;
import com.belvalix.mobile.libcommon.params.SurfaceViewsParams;
import com.belvalix.mobile.libcommon.wrapper.jni.LINE_STATE;

import intercom.IntercomHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntercomSipTest {
    private IntercomHost host;
    private final List<Object> heard = new CopyOnWriteArrayList<>();
    private volatile int lineState = -1;
    private volatile CallDataBean incoming;
    private volatile CallDataBean established;

    private final ISipMessageListener listener = new ISipMessageListener() {
        public void sipMessageEstablishedCall(CallDataBean b) { established = b; }
        public void rtspMessageEstablishedMonitor(int id, SurfaceViewsParams p) { heard.add(p); }
        public void sipMessageIncomingCall(CallDataBean b) { incoming = b; }
        public void sipMessageHungupCall(int callId, String reason) { heard.add("hangup " + callId); }
        public void sipMessageLineStatus(int line, int state) { if (line == 0) lineState = state; }
        public void rtspMessageFinishedMonitor(int id) { heard.add("monitor-finished"); }
    };

    @Before
    public void setUp() throws Exception {
        host = IntercomHost.start(0, 0, 0);
    }

    @After
    public void tearDown() {
        host.close();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void memberRegistersAnswersTheDoorAndOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(0, MediaManager.initAKTalkSDK(app, listener));
        IntercomHost.Account member = host.addMember("ann@door.test", "Ann", "Lee");
        AccountData data = new AccountData();
        data.stringMap.put("UserName", member.sip);
        data.stringMap.put("RegName", member.sip);
        data.stringMap.put("DisplayName", "Ann");
        data.stringMap.put("Password", member.sipPassword);
        data.stringMap.put("RegServerIP", "127.0.0.1");
        data.stringMap.put("RegServerPort", String.valueOf(host.sipPort()));
        data.accountId = 0;
        data.isLineEnabled = true;
        MediaManager media = MediaManager.getInstance(app);
        media.cleanSIPAccount();
        media.setSIPAccount(data, host.baseUrl(), "YOUR_APP_KEY");
        waitFor(() -> lineState == LINE_STATE.LINE_STATE_REGISTERED);
        assertEquals(LINE_STATE.LINE_STATE_REGISTERED, media.getLineStatus());
        assertNotNull(host.await("register " + member.sip, 1000));

        assertTrue(host.ring(member.sip));
        waitFor(() -> incoming != null);
        assertEquals(IntercomHost.DOOR_SIP, incoming.remoteUserName);
        media.answerCall(incoming.callId, incoming.callVideoMode);
        waitFor(() -> established != null);
        assertEquals(incoming.callId, established.callId);

        assertEquals(0, media.sendDtmf(established.callId, IntercomHost.DOOR_DTMF));
        assertNotNull(host.await("door-opened", 3000));
        media.hungupCall(established.callId);
        assertNotNull(host.await("hangup " + member.sip, 3000));
    }

    @Test
    public void doorCameraIsMonitoredAndReleased() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaManager.initAKTalkSDK(app, listener);
        // the monitor sends from the engine's stand-in camera file, as the SDK expects it in files/
        assertTrue(new java.io.File(app.getFilesDir(), "FakeCamera.avi").createNewFile());
        MediaManager media = MediaManager.getInstance(app);
        media.initMedia(app);
        String url = "rtsp://127.0.0.1:" + host.rtspPort() + "/live";
        assertEquals(0, media.startMonitor(url, "ann@door.test"));
        waitFor(() -> !heard.isEmpty());
        SurfaceViewsParams views = (SurfaceViewsParams) heard.get(0);
        assertNotNull(views.remoteVideo);
        assertNotNull(host.await("rtsp-play", 1000));
        media.finishMonitor(1, url);
        assertNotNull(host.await("rtsp-teardown", 3000));
    }

    @Test
    public void wrongSipPasswordFailsTheLineAndCallsAreRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaManager.initAKTalkSDK(app, listener);
        IntercomHost.Account member = host.addMember("eve@door.test", "Eve", "");
        AccountData data = new AccountData();
        data.stringMap.put("UserName", member.sip);
        data.stringMap.put("RegName", member.sip);
        data.stringMap.put("Password", "not-" + member.sipPassword);
        data.stringMap.put("RegServerIP", "127.0.0.1");
        data.stringMap.put("RegServerPort", String.valueOf(host.sipPort()));
        data.isLineEnabled = true;
        MediaManager media = MediaManager.getInstance(app);
        media.cleanSIPAccount();
        media.setSIPAccount(data, host.baseUrl(), "YOUR_APP_KEY");
        waitFor(() -> host.events().contains("register-refused " + member.sip));
        waitFor(() -> lineState == LINE_STATE.LINE_STATE_REGISTER_FAIL);
        assertEquals(LINE_STATE.LINE_STATE_REGISTER_FAIL, media.getLineStatus());
        com.belvalix.mobile.libcommon.bean.MakeCallBean door = new com.belvalix.mobile.libcommon.bean.MakeCallBean();
        door.remoteUserName = IntercomHost.DOOR_SIP;
        assertEquals(-1, media.makeCall(door, app));
    }
}
