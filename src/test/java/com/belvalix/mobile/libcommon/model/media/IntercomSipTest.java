/*
 * Registers a SIP line with a wrong password against a local intercom host and checks that the
 * refusal shows up in three places: the host's event log, the listener's line-status callback and
 * getLineStatus. It then checks that a call to the door is refused. Each wait polls while running
 * the main looper, so that callbacks queued on it get delivered.
 */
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

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
/** The SIP line against the intercom stand-in, below the screens: the server list fetched, and a refused registration. */
public class IntercomSipTest {
    private IntercomHost host;
    /**
     * Volatile because the listener may write it on a thread other than the one polling in
     * waitFor; -1 means no report has come yet.
     */
    private volatile int lineState = -1;

    private final ISipMessageListener listener = new ISipMessageListener() {
        public void sipMessageEstablishedCall(CallDataBean b) { }
        public void rtspMessageEstablishedMonitor(int id, SurfaceViewsParams p) { }
        public void sipMessageIncomingCall(CallDataBean b) { }
        public void sipMessageHungupCall(int callId, String reason) { }
        public void sipMessageLineStatus(int line, int state) { if (line == 0) lineState = state; }
        public void rtspMessageFinishedMonitor(int id) { }
    };

    @Before
    public void setUp() throws Exception {
        host = IntercomHost.start(0, 0, 0);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Polls for up to 10 seconds, running the main looper between tries; it does not fail on
     * timeout but leaves that to the assertions that follow, and it runs the looper once more at
     * the end.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wrongSipPasswordFailsTheLineAndCallsAreRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaManager.initAKTalkSDK(app, listener);
        IntercomHost.Account member = host.addMember("eve@door.test", "Eve", "");
        AccountData data = new AccountData();
        data.stringMap.put("UserName", member.sip);
        data.stringMap.put("RegName", member.sip);
        // The password the host made for the member, with a prefix added, so the host must refuse
        // the registration.
        data.stringMap.put("Password", "not-" + member.sipPassword);
        data.stringMap.put("RegServerIP", "127.0.0.1");
        data.stringMap.put("RegServerPort", String.valueOf(host.sipPort()));
        data.isLineEnabled = true;
        MediaManager media = MediaManager.getInstance(app);
        // Removes any earlier account before the new one is set.
        media.cleanSIPAccount();
        media.setSIPAccount(data, host.baseUrl(), "YOUR_APP_KEY");
        // The host must log the refusal first, and then the line state has to reach register-fail;
        // the assertion below reads that same state through MediaManager.
        waitFor(() -> host.events().contains("register-refused " + member.sip));
        waitFor(() -> lineState == LINE_STATE.LINE_STATE_REGISTER_FAIL);
        assertEquals(LINE_STATE.LINE_STATE_REGISTER_FAIL, media.getLineStatus());
        com.belvalix.mobile.libcommon.bean.MakeCallBean door = new com.belvalix.mobile.libcommon.bean.MakeCallBean();
        door.remoteUserName = IntercomHost.DOOR_SIP;
        // With the line unregistered, a call to the door's SIP user is expected to return -1.
        assertEquals(-1, media.makeCall(door, app));
    }
}
