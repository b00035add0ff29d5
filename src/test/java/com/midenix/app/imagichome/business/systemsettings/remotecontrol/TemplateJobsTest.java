/*
 * Covers two flows for generic remotes. @Before stores a floor, a room and a device in the current
 * user's database, creates a one-key template through MGRCService, and keeps the device and the
 * template code in fields. The first test walks from the settings fragment through the device list
 * and the remote picker. It then checks that the code is written to the stored device and shown on
 * the list after resume. The second test connects to a GatewayHost and wraps asynSend to record
 * frames with a given pair of leading fields. It checks that a key press sends one frame, that a
 * key press still sends after the screen is recreated, and that an unbound gesture shows a toast.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.main.fragments.SettingFragment;
import com.midenix.app.imagichome.utils.RemoteIntentUtil;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppGroupInfo;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.command.Instruction;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.ICRMInstructionCallBack;

import gateway.GatewayHost;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Generic remotes: a template bound to a device from the settings page, and a key of the bound
 * template sent to the gateway stand-in from the remote that a tap on the device opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TApplication.class)
public class TemplateJobsTest {
    /**
     * Stored in setUp; the second test gives it the template's rccode and opens its remote.
     */
    private AppDevice tv;
    /**
     * Code assigned when setUp saves the template; both tests compare against it.
     */
    private String rccode;

    /** A user with one floor, one room and one IR device in its database, and a custom remote "My TV" with one key. */
    @Before
    public void userWithADeviceAndARemote() throws Exception {
        AppUser user = new AppUser();
        user.setName("rc" + System.nanoTime());
        user.setLevel(1);
        user.setGroupInfo(new AppGroupInfo());
        SDKSession.getInstance().setAppUser(user);
        // Needs the session user set just above, because the helper is looked up for the current
        // user.
        DatabaseHelper db = SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser();
        AppFloor floor = new AppFloor();
        floor.setFloorid(1);
        floor.setName("一楼");
        db.getDao(AppFloor.class).createOrUpdate(floor);
        AppRoom room = new AppRoom();
        room.setFloorid(1);
        room.setRoomid(1);
        room.setName("客厅");
        db.getDao(AppRoom.class).createOrUpdate(room);
        tv = new AppDevice();
        tv.setUid("1-1-81");
        tv.setFloorid(1);
        tv.setRoomid(1);
        // Device 81 on floor 1, room 1 matches its uid, and these numbers reappear in the frame
        // the key press must send.
        tv.setDevice(81);
        tv.setName("电视");
        db.getDao(AppDevice.class).createOrUpdate(tv);

        MGRCService rc = new MGRCService();
        AppRCTemplate template = rc.createNewRCTemplate();
        template.setRcname("My TV");
        // The code comes back from the save, and the key is tied to the template through it.
        rccode = rc.saveOrUpdateRCTemplate(template).getRccode();
        AppRCKey key = new AppRCKey();
        key.setRccode(rccode);
        key.setPositionType(0);
        // Template number 12 becomes a field of the expected frame in the second test.
        key.setTemplateNo("12");
        key.setSubTitle("Power");
        rc.saveAppRCKey(key);
    }

    @After
    public void logOut() {
        // Also clears the communicater, which only the second test installs.
        SDKSession.getInstance().setKlwCom(null);
        SDKSession.getInstance().setAppUser(null);
    }

    /** Clicks as a user does: after the previous click's events have run (ButterKnife drops a click that follows another at once). */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static View rowWithText(RecyclerView list, int id, String text) {
        // Only laid-out children are searched; a missing row fails with its text named.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void aTemplateChosenInTheSettingsIsBoundToTheDevice() throws Exception {
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow makes the fragment's views exist before the settings row is looked up.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SettingFragment.newInstance(null, null)).commitNow();
        click(main.findViewById(R.id.rl_yaokongshipei));
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<SelectRemoteControlActivity> devicesScreen = Robolectric.buildActivity(SelectRemoteControlActivity.class, open).setup();
        SelectRemoteControlActivity devices = devicesScreen.get();
        RecyclerView list = laidOut(devices, R.id.euqipment_list);
        View row = rowWithText(list, R.id.tv_item, "电视");
        // Before binding, the device's description is the toggle string.
        assertEquals(devices.getString(R.string.toggle), ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());

        click(row);
        Intent choose = shadowOf(devices).getNextStartedActivity();
        SelectStaticRemoteActivity remotes = Robolectric.buildActivity(SelectStaticRemoteActivity.class, choose).setup().get();
        // The click goes to the row's swipe_layout; the picker finishes once a remote is chosen.
        click(rowWithText(laidOut(remotes, R.id.recycler_view), R.id.tv_item, "My TV").findViewById(R.id.swipe_layout));
        assertTrue(remotes.isFinishing());

        // Every stored device, here the one from setUp, now carries the template's rccode.
        for (Object saved : SDKDatabaseManager.getInstance().getDatabaseHelperByCurrentUser().getDao(AppDevice.class).queryForAll()) {
            assertEquals(rccode, ((AppDevice) saved).getRccode());
        }
        // back on the device list
        devicesScreen.pause().resume();
        list = laidOut(devices, R.id.euqipment_list);
        assertEquals("My TV", ((TextView) rowWithText(list, R.id.tv_item, "电视").findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void aKeyOfTheBoundTemplateIsSentToTheGateway() throws Exception {
        GatewayHost host = GatewayHost.withDefaultConfig()
                .set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        final List<String> sent = new CopyOnWriteArrayList<>();
        // Records only instructions whose first two fields are 0xF3 and 0xA4, then passes each one
        // on to super so the gateway still gets it. The copy-on-write list lets appends and reads
        // happen on different threads.
        KLWCommunicater com = new KLWCommunicater("127.0.0.1", host.port()) {
            @Override
            public boolean asynSend(Instruction ins) {
                if (ins.getD1() == 0xF3 && ins.getD2() == 0xA4) {
                    sent.add(ins.getInstructionString());
                }
                return super.asynSend(ins);
            }
        };
        // The finally block releases the client and stops the host even when an assert fails.
        try {
            com.setGwkey(host.get("password"));
            assertTrue(com.connect());
            com.startEngine();
            Thread.sleep(200);
            final BlockingQueue<String> login = new ArrayBlockingQueue<>(1);
            com.login(new ICRMInstructionCallBack() {
                public void onSuccess() { login.add("success"); }
                public void onFail() { login.add("fail"); }
                public void onTimeOut() { login.add("timeout"); }
            });
            assertEquals("success", login.poll(10, TimeUnit.SECONDS));
            SDKSession.getInstance().setKlwCom(com);

            // a tap on the device opens the remote of its rccode
            tv.setRccode(rccode);
            AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            RemoteIntentUtil.chooseNoramRC(room, tv);
            Intent open = shadowOf(room).getNextStartedActivity();
            assertEquals(PreviewOrOperateRemoteControlActivity.class.getName(), open.getComponent().getClassName());
            ActivityController<PreviewOrOperateRemoteControlActivity> screen = Robolectric.buildActivity(PreviewOrOperateRemoteControlActivity.class, open).setup();
            // Switches to the keyboard page, whose list holds the key rows.
            click(screen.get().findViewById(R.id.ll_keyboard));
            click(rowWithText(laidOut(screen.get(), R.id.recycler_view), R.id.tv_desc, "Power"));

            // Expected frame: fields 1, 1 and 81 come from the device's floor, room and number,
            // and 12 comes from the key's template number.
            String frame = new Instruction(0xF3, 0xA4, 1, 1, 81, 12, 0).getInstructionString();
            // Waits up to 50 rounds of 50 ms, 2.5 s in all, for the first frame.
            for (int i = 0; i < 50 && sent.isEmpty(); i++) {
                Thread.sleep(50);
            }
            // Expects exactly one frame, so a second send or no send fails.
            assertEquals(List.of(frame), sent);

            // turned to landscape: Android recreates the screen and its keyboard page, which still sends
            screen.recreate();
            click(rowWithText(laidOut(screen.get(), R.id.recycler_view), R.id.tv_desc, "Power"));
            // The same wait, now for a second frame.
            for (int i = 0; i < 50 && sent.size() < 2; i++) {
                Thread.sleep(50);
            }
            assertEquals(List.of(frame, frame), sent);

            // a short swipe to the left on the gesture page is the left gesture (the remote binds no key to it)
            click(screen.get().findViewById(R.id.ll_gesture));
            View pad = screen.get().findViewById(R.id.touch_area);
            long t = SystemClock.uptimeMillis();
            // Down at x 200, a move to 180 after 50 ms and up at 160 after 100 ms, with y fixed at
            // 100, make a 40 px leftward stroke.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 180, 100, 0));
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160, 100, 0));
            assertEquals("No Left Action!", ShadowToast.getTextOfLatestToast());
        } finally {
            com.release();
            host.stop();
        }
    }
}
