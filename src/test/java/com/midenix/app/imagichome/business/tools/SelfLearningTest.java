/*
 * Connects a real socket client to an in-process GatewayHost, logs it in, and hands it to the
 * app's SDKSession so the app's screens send through it. The test then opens self-learning from
 * the tools fragment under Robolectric, checks that learning is refused before a floor is chosen,
 * and fills the floor, room and scene through their pickers. It then checks that pressing learn
 * sends ten identical frames and ends with a completion toast. The communicator subclass records
 * frames on whatever thread sends them, and the test thread reads them. Setup has to finish before
 * any activity reaches SDKSession, and teardown unhooks the session before it closes the link.
 */
package com.midenix.app.imagichome.business.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.main.fragments.ToolsFragment;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.command.Instruction;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.ICRMInstructionCallBack;
import com.midenix.smartlifelibrary.base.AppConstant;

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
import org.robolectric.shadows.ShadowToast;

/** The tools page's self-learning, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SelfLearningTest {
    /**
     * Started anew for each test; port 0 for all four ports lets the host take free ports, which
     * are read back through port().
     */
    private GatewayHost host;
    /** The link to the stand-in; it notes each learning frame (0x17) the app hands it. */
    private KLWCommunicater com;
    /**
     * Copy-on-write because asynSend may run on the communicator's own thread while the test
     * thread polls size() and iterates.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();

    @Before
    public void connectToTheGateway() throws Exception {
        host = GatewayHost.withDefaultConfig()
                .set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        // The override only observes: it records frames whose D1 is 0x17 and returns whatever the
        // real send returns.
        com = new KLWCommunicater("127.0.0.1", host.port()) {
            @Override
            public boolean asynSend(Instruction ins) {
                if (ins.getD1() == 0x17) {
                    sent.add(ins.getInstructionString());
                }
                return super.asynSend(ins);
            }
        };
        // The key is read from the running host, so it matches whatever the default config holds.
        com.setGwkey(host.get("password"));
        assertTrue(com.connect());
        com.startEngine();
        Thread.sleep(200);
        // A one-slot queue takes the single outcome of whichever callback fires; poll returns null
        // after 10 s without one, which also fails the equals.
        final BlockingQueue<String> login = new ArrayBlockingQueue<>(1);
        com.login(new ICRMInstructionCallBack() {
            public void onSuccess() { login.add("success"); }
            public void onFail() { login.add("fail"); }
            public void onTimeOut() { login.add("timeout"); }
        });
        assertEquals("success", login.poll(10, TimeUnit.SECONDS));
        // The link is published to the app-wide session only after a successful login.
        SDKSession.getInstance().setKlwCom(com);
    }

    @After
    public void disconnect() {
        // The session is cleared first so no app code picks up a link that is being released; the
        // link is closed before the host stops.
        SDKSession.getInstance().setKlwCom(null);
        com.release();
        host.stop();
    }

    /** Clicks as a user does: after the previous click's events have run (ButterKnife drops a click that follows another at once). */
    private static void click(Activity a, int id) {
        // idle() runs every task already queued on the main looper before the new click is made.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Clicks a row that opens a picker and returns the picker's intent. */
    private static Intent pick(Activity from, int row) {
        click(from, row);
        // Returns and consumes the latest intent the activity started, or null if the click
        // started nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void learningSendsItsFramesAndIsRefusedWithoutAFloor() throws Exception {
        // the drawer's tools page opens self-learning
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found at once.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ToolsFragment.newInstance(null, null)).commitNow();
        click(main, R.id.ll_learning_self);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SelfLearingActivity.class.getName(), open.getComponent().getClassName());
        SelfLearingActivity learning = Robolectric.buildActivity(SelfLearingActivity.class, open).setup().get();

        // without a floor: refused, nothing sent
        click(learning, R.id.tv_self_learning_btn);
        assertEquals(learning.getString(R.string.menu_xuanzelouceng), ShadowToast.getTextOfLatestToast());
        click(learning, R.id.self_learning_room_layout);
        // The room picker stays shut without a floor, so nothing was started.
        assertEquals(null, shadowOf(learning).getNextStartedActivity());
        assertTrue(sent.isEmpty());

        // floor and room as their pickers return them
        Intent floorAsked = pick(learning, R.id.self_learning_floor_layout);
        assertEquals(FloorPickerActivity.class.getName(), floorAsked.getComponent().getClassName());
        AppFloor floor = new AppFloor();
        floor.setFloorid(1);
        floor.setName("一楼");
        // receiveResult delivers the result to the activity's onActivityResult as if the picker
        // had returned, with the floor under PARAMS1.
        shadowOf(learning).receiveResult(floorAsked, Activity.RESULT_OK, new Intent().putExtra(AppConstant.PARAMS1, floor));
        Intent roomAsked = pick(learning, R.id.self_learning_room_layout);
        assertEquals(RoomPickerActivity.class.getName(), roomAsked.getComponent().getClassName());
        AppRoom room = new AppRoom();
        room.setFloorid(1);
        room.setRoomid(2);
        room.setName("客厅");
        shadowOf(learning).receiveResult(roomAsked, Activity.RESULT_OK, new Intent().putExtra(AppConstant.PARAMS1, room));

        // the scene through its picker
        Intent sceneAsked = pick(learning, R.id.self_learning_scene_layout);
        ScenePickerActivity scenes = Robolectric.buildActivity(ScenePickerActivity.class, sceneAsked).setup().get();
        RecyclerView list = scenes.findViewById(R.id.recycler_view);
        // A RecyclerView creates its rows only after measure and layout; measure(0, 0) passes
        // unspecified specs, and layout gives 1080x1920 bounds, so getChildAt(0) is the first
        // scene row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // Tapping a row sets the picker's result and finishes it; that result intent is then
        // handed back to the learning screen.
        assertTrue(scenes.isFinishing());
        shadowOf(learning).receiveResult(sceneAsked, Activity.RESULT_OK, shadowOf(scenes).getResultIntent());
        assertEquals("迎宾情景", ((android.widget.TextView) learning.findViewById(R.id.self_learning_scene)).getText().toString());

        click(learning, R.id.tv_self_learning_btn);
        // Its 1 and 2 are the same values as the floor id and room id handed back by the pickers.
        String frame = new Instruction(0x17, 1, 2, 145, 0, 0, 0).getInstructionString();
        // Frames go out from another thread: this waits up to 100 × 50 ms = 5 s for ten of them.
        for (int i = 0; i < 100 && sent.size() < 10; i++) {
            Thread.sleep(50);
        }
        // The completion toast is posted to the main looper, so this idles it up to 40 times while
        // the latest toast is still the earlier refusal.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast().equals(learning.getString(R.string.menu_xuanzelouceng)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Exactly ten frames, each one equal to the expected frame.
        assertEquals(10, sent.size());
        for (String s : sent) {
            assertEquals(frame, s);
        }
        assertEquals("迎宾情景自学习完成", ShadowToast.getTextOfLatestToast());
    }
}
