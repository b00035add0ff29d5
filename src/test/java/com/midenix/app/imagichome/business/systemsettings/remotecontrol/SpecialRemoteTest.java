package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainDriveHorizontalActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainDriveVerticalActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainHorizontalProgressActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainVerticalProgressActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.ToggleDeviceActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.TuneUpDeviceActivity;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.command.Instruction;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.ICRMInstructionCallBack;
import com.midenix.smartlifelibrary.base.AppConstant;

import gateway.GatewayHost;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The special remotes against the gateway stand-in: each button moves its device, and the screen
 * shows the state that the gateway sends back.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialRemoteTest {
    private GatewayHost host;
    private KLWCommunicater com;

    @Before
    public void connectToTheGateway() throws Exception {
        host = GatewayHost.withDefaultConfig()
                .set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        com = new KLWCommunicater("127.0.0.1", host.port());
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
        // the device list, as the app queries it after login
        com.asynSend(new Instruction(0xF3, 0xA6, 0xFF, 0, 0, 0, 0));
        waitFor(() -> com.getDeviceBuffer().getDeviceById("1-2-15") != null);
    }

    @After
    public void disconnect() {
        SDKSession.getInstance().setKlwCom(null);
        com.release();
        host.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends Activity> T open(Class<T> screen, int floor, int room, int no) {
        AppDevice device = new AppDevice();
        device.setFloorid(floor);
        device.setRoomid(room);
        device.setDevice(no);
        device.setUid(floor + "-" + room + "-" + no);
        device.setName("dev" + no);
        Intent intent = new Intent().putExtra(AppConstant.APPDEVICE, device);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int colour(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void curtainsWithAPositionMoveAndShowWhereTheyStand() throws Exception {
        CurtainVerticalProgressActivity vertical = open(CurtainVerticalProgressActivity.class, 1, 1, 101);
        TextView progress = vertical.findViewById(R.id.tv_progress);
        assertEquals("0", progress.getText().toString());
        click(vertical, R.id.tv_win_open);
        waitFor(() -> "100".equals(progress.getText().toString()));
        click(vertical, R.id.tv_win_evening);
        waitFor(() -> "30".equals(progress.getText().toString()));

        CurtainHorizontalProgressActivity horizontal = open(CurtainHorizontalProgressActivity.class, 1, 2, 15);
        TextView hProgress = horizontal.findViewById(R.id.tv_progress);
        SeekBar bar = horizontal.findViewById(R.id.horizontalSeekBar);
        click(horizontal, R.id.tv_win_noon);
        waitFor(() -> "70".equals(hProgress.getText().toString()));
        assertEquals(7, bar.getProgress());
        click(horizontal, R.id.tv_win_close);
        waitFor(() -> "0".equals(hProgress.getText().toString()));
    }

    @Test
    public void drivenCurtainsAndSwitchesShowTheirOnOffState() throws Exception {
        CurtainDriveHorizontalActivity horizontal = open(CurtainDriveHorizontalActivity.class, 1, 1, 101);
        int orange = ContextCompat.getColor(horizontal, R.color.colorPrimaryOrange);
        int white = ContextCompat.getColor(horizontal, R.color.white);
        assertEquals(white, colour(horizontal, R.id.tv_fontright));
        click(horizontal, R.id.tv_remoteleft);
        waitFor(() -> colour(horizontal, R.id.tv_fontright) == orange);
        horizontal.finish();

        CurtainDriveVerticalActivity vertical = open(CurtainDriveVerticalActivity.class, 1, 2, 15);
        click(vertical, R.id.tv_remoteleft);
        waitFor(() -> colour(vertical, R.id.tv_fontright) == orange);
        click(vertical, R.id.tv_remoteright);
        waitFor(() -> colour(vertical, R.id.tv_fontright) == white);

        ToggleDeviceActivity toggle = open(ToggleDeviceActivity.class, 1, 1, 61);
        assertTrue(toggle.findViewById(R.id.toggle_down).isActivated());
        click(toggle, R.id.toggle_up);
        waitFor(() -> toggle.findViewById(R.id.toggle_up).isActivated());
        click(toggle, R.id.toggle_down);
        waitFor(() -> toggle.findViewById(R.id.toggle_down).isActivated());
    }

    @Test
    public void dimmerStepsUpAndShowsTheNewLevel() throws Exception {
        TuneUpDeviceActivity tune = open(TuneUpDeviceActivity.class, 1, 1, 30);
        SeekBar bar = tune.findViewById(R.id.verticalSeekBar);
        assertEquals(0, bar.getProgress());
        click(tune, R.id.tv_up);
        waitFor(() -> bar.getProgress() == 1);
        click(tune, R.id.tv_up);
        waitFor(() -> bar.getProgress() == 2);
        click(tune, R.id.tv_down);
        waitFor(() -> bar.getProgress() == 1);
    }
}
