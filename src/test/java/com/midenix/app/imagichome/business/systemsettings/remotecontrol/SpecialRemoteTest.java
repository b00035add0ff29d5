/*
 * Drives the device-specific remote screens against a GatewayHost started on local ports. A
 * KLWCommunicater is logged in and installed in SDKSession, so the screens' commands reach the
 * gateway and the shown state follows its replies. The @Before hook starts the host, logs in, asks
 * for the device list and waits for a known device; @After clears the session, then releases the
 * connection and stops the host. Each test opens a screen through open(), which also checks that
 * RemoteIntentUtil routes the rccode to that screen. It then clicks or drags and polls with
 * waitFor until the view shows the expected value.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CentralAirConditioningActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainDriveHorizontalActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainDriveVerticalActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainHorizontalProgressActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainVerticalProgressActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.DimmerRemoteControlActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.DoubleColorActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.DreamCurtainActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.FloorHeatingActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.NewTrendActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.ShiDuFragment;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.ToggleDeviceActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.TuneUpDeviceActivity;
import com.midenix.app.imagichome.utils.RemoteIntentUtil;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.smartlifelibrary.circleprogress.ArcProgress;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppUser;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The special remotes against the gateway stand-in: each button moves its device, and the screen
 * shows the state that the gateway sends back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TApplication.class)
public class SpecialRemoteTest {
    private GatewayHost host;
    /**
     * Logged-in client to the host; SDKSession holds the same object while a test runs.
     */
    private KLWCommunicater com;

    @Before
    public void connectToTheGateway() throws Exception {
        // a logged-in user, with a database of its own
        AppUser user = new AppUser();
        user.setName("rc" + System.nanoTime());
        SDKSession.getInstance().setAppUser(user);
        host = GatewayHost.withDefaultConfig()
                .set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        com = new KLWCommunicater("127.0.0.1", host.port());
        // The client takes the host's configured password as its key before connecting and logging
        // in.
        com.setGwkey(host.get("password"));
        assertTrue(com.connect());
        com.startEngine();
        // A fixed 200 ms pause after startEngine, before the login is sent.
        Thread.sleep(200);
        // With capacity one, the queue holds the single outcome of whichever callback fires. If
        // none fires, poll returns null after 10 s, which fails the assert below.
        final BlockingQueue<String> login = new ArrayBlockingQueue<>(1);
        com.login(new ICRMInstructionCallBack() {
            public void onSuccess() { login.add("success"); }
            public void onFail() { login.add("fail"); }
            public void onTimeOut() { login.add("timeout"); }
        });
        assertEquals("success", login.poll(10, TimeUnit.SECONDS));
        // Installed only after login, so screens built later use a logged-in client.
        SDKSession.getInstance().setKlwCom(com);
        // the device list, as the app queries it after login
        com.asynSend(new Instruction(0xF3, 0xA6, 0xFF, 0, 0, 0, 0));
        // Polls until device 1-2-15 is in the device buffer; the horizontal curtain and driven
        // vertical curtain tests open that device.
        waitFor(() -> com.getDeviceBuffer().getDeviceById("1-2-15") != null);
    }

    @After
    public void disconnect() {
        // The session drops the client before release, so nothing reached through SDKSession holds
        // a released client.
        SDKSession.getInstance().setKlwCom(null);
        SDKSession.getInstance().setAppUser(null);
        com.release();
        host.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 100 rounds of main-looper idle plus a 50 ms sleep, about 5 s in all. The idle
        // runs work posted to the main thread, so replies can reach the views. A condition that is
        // true on the first check skips the loop.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so one still false after the last
        // round fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the remote as a tap on the device does: RemoteIntentUtil picks the screen by the device's rccode. */
    private static <T extends Activity> T open(Class<T> screen, String rccode, int floor, int room, int no) {
        AppDevice device = new AppDevice();
        device.setFloorid(floor);
        device.setRoomid(room);
        device.setDevice(no);
        // The uid joins the three numbers with dashes: floor 1, room 2 and device 15 give 1-2-15,
        // the form the device buffer is looked up by.
        device.setUid(floor + "-" + room + "-" + no);
        device.setName("dev" + no);
        device.setRccode(rccode);
        // A bare activity serves as the tapping context; the intent it starts is only recorded.
        AppCompatActivity tapped = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RemoteIntentUtil.chooseNoramRC(tapped, device);
        Intent intent = shadowOf(tapped).getNextStartedActivity();
        // Fails if the rccode routes to any screen other than the one asked for.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Drags a seek bar to a position and lets go, as a finger does. */
    private static void release(SeekBar bar, int position) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Start and stop tracking wrap setProgress as a finger drag would, so a screen that acts
        // when tracking stops sees the new position.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(position);
        listener.onStopTrackingTouch(bar);
    }

    private static int colour(Activity a, int id) {
        // Text colour serves as the on or off highlight in the tests below.
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    /** Clicks as a user does: after the previous click's events have run (ButterKnife drops a click that follows another at once). */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View v, String text) {
        // Searches depth-first and returns the first TextView whose text equals the given one, or
        // null when none does; this finds a dialog button by its label.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void curtainsWithAPositionMoveAndShowWhereTheyStand() throws Exception {
        CurtainVerticalProgressActivity vertical = open(CurtainVerticalProgressActivity.class, "052", 1, 1, 101);
        TextView progress = vertical.findViewById(R.id.tv_progress);
        // The vertical curtain starts at 0; the open button brings it to 100 and the evening
        // button to 30.
        assertEquals("0", progress.getText().toString());
        click(vertical, R.id.tv_win_open);
        waitFor(() -> "100".equals(progress.getText().toString()));
        click(vertical, R.id.tv_win_evening);
        waitFor(() -> "30".equals(progress.getText().toString()));

        CurtainHorizontalProgressActivity horizontal = open(CurtainHorizontalProgressActivity.class, "052-1", 1, 2, 15);
        TextView hProgress = horizontal.findViewById(R.id.tv_progress);
        SeekBar bar = horizontal.findViewById(R.id.horizontalSeekBar);
        click(horizontal, R.id.tv_win_noon);
        waitFor(() -> "70".equals(hProgress.getText().toString()));
        // The horizontal bar runs in tenths of the shown value: a shown 70 goes with progress 7,
        // and the drag to 4 below shows 40.
        assertEquals(7, bar.getProgress());
        click(horizontal, R.id.tv_win_close);
        waitFor(() -> "0".equals(hProgress.getText().toString()));
        release(bar, 4);
        waitFor(() -> "40".equals(hProgress.getText().toString()));

        DreamCurtainActivity dream = open(DreamCurtainActivity.class, "909", 1, 1, 101);
        TextView dProgress = dream.findViewById(R.id.tv_progress);
        // With no click, the dream curtain shows 30 after opening.
        waitFor(() -> "30".equals(dProgress.getText().toString()));
        release(dream.findViewById(R.id.verticalSeekBar), 6);
        waitFor(() -> "60".equals(dProgress.getText().toString()));
    }

    @Test
    public void drivenCurtainsAndSwitchesShowTheirOnOffState() throws Exception {
        CurtainDriveHorizontalActivity horizontal = open(CurtainDriveHorizontalActivity.class, "051-2", 1, 1, 101);
        int orange = ContextCompat.getColor(horizontal, R.color.colorPrimaryOrange);
        int white = ContextCompat.getColor(horizontal, R.color.white);
        // Before any click the right label is white; the left button turns it orange.
        assertEquals(white, colour(horizontal, R.id.tv_fontright));
        click(horizontal, R.id.tv_remoteleft);
        waitFor(() -> colour(horizontal, R.id.tv_fontright) == orange);
        horizontal.finish();

        CurtainDriveVerticalActivity vertical = open(CurtainDriveVerticalActivity.class, "051-3", 1, 2, 15);
        click(vertical, R.id.tv_remoteleft);
        waitFor(() -> colour(vertical, R.id.tv_fontright) == orange);
        click(vertical, R.id.tv_remoteright);
        waitFor(() -> colour(vertical, R.id.tv_fontright) == white);

        ToggleDeviceActivity toggle = open(ToggleDeviceActivity.class, "908", 1, 1, 61);
        // The toggle opens with its down button active; each click moves the active state to the
        // clicked button.
        assertTrue(toggle.findViewById(R.id.toggle_down).isActivated());
        click(toggle, R.id.toggle_up);
        waitFor(() -> toggle.findViewById(R.id.toggle_up).isActivated());
        click(toggle, R.id.toggle_down);
        waitFor(() -> toggle.findViewById(R.id.toggle_down).isActivated());
    }

    @Test
    public void levelsAndFanSpeedsStepAndShowTheNewState() throws Exception {
        TuneUpDeviceActivity tune = open(TuneUpDeviceActivity.class, "901", 1, 1, 30);
        SeekBar bar = tune.findViewById(R.id.verticalSeekBar);
        // The level bar starts at 0 and steps by one per up or down click: 0, 1, 2, then back to
        // 1.
        assertEquals(0, bar.getProgress());
        click(tune, R.id.tv_up);
        waitFor(() -> bar.getProgress() == 1);
        click(tune, R.id.tv_up);
        waitFor(() -> bar.getProgress() == 2);
        click(tune, R.id.tv_down);
        waitFor(() -> bar.getProgress() == 1);

        FloorHeatingActivity warmer = open(FloorHeatingActivity.class, "904", 1, 2, 62);
        ArcProgress setpoint = warmer.findViewById(R.id.arc_progress);
        // The floor heating set-point starts at 15, goes to 16 on plus and back to 15 on minus.
        assertEquals(15, setpoint.getProgress());
        click(warmer, R.id.tv_jia);
        waitFor(() -> setpoint.getProgress() == 16);
        click(warmer, R.id.tv_jian);
        waitFor(() -> setpoint.getProgress() == 15);

        CentralAirConditioningActivity ac = open(CentralAirConditioningActivity.class, "906", 1, 1, 81);
        ArcProgress acSetpoint = ac.findViewById(R.id.arc_progress);
        // The air conditioner's set-point starts at 24; plus makes it 25.
        assertEquals(24, acSetpoint.getProgress());
        click(ac, R.id.tv_jia);
        waitFor(() -> acSetpoint.getProgress() == 25);
        // the humidity tab: the set-point that gateway.conf gives, one up after + reaches the gateway
        click(ac, R.id.ll_shidu);
        // The humidity tab reuses the arc_progress and tv_jia ids, so its views are looked up
        // inside the fragment's own view; a lookup on the activity could return the temperature
        // arc found above.
        View humidityTab = ac.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShiDuFragment).findFirst().get().getView();
        ArcProgress humidity = humidityTab.findViewById(R.id.arc_progress);
        waitFor(() -> humidity.getProgress() == 50);
        // A direct performClick; the idle inside waitFor then runs what the click posted.
        humidityTab.findViewById(R.id.tv_jia).performClick();
        waitFor(() -> humidity.getProgress() == 51);

        DoubleColorActivity light = open(DoubleColorActivity.class, "907", 2, 6, 63);
        click(light, R.id.rc_top_open);
        waitFor(() -> light.findViewById(R.id.rc_top_open).isActivated());
        // Brightness is dragged to 40, then the screen is finished and a new one is opened for the
        // same device. The new bar reaching 40 shows that the value does not depend on the
        // finished screen's views.
        release(light.findViewById(R.id.verticalSeekBar), 40);
        light.finish();
        DoubleColorActivity again = open(DoubleColorActivity.class, "907", 2, 6, 63);
        SeekBar brightness = again.findViewById(R.id.verticalSeekBar);
        waitFor(() -> brightness.getProgress() == 40);

        NewTrendActivity fresh = open(NewTrendActivity.class, "903", 1, 1, 101);
        int orange = ContextCompat.getColor(fresh, R.color.colorPrimaryOrange);
        click(fresh, R.id.gaofeng_layout);
        waitFor(() -> colour(fresh, R.id.gaofeng_tv) == orange);
        click(fresh, R.id.difang_layout);
        // The low-speed button lights its own label and takes the highlight off high speed, so
        // only one speed shows as chosen.
        waitFor(() -> colour(fresh, R.id.difeng_tv) == orange && colour(fresh, R.id.gaofeng_tv) != orange);
    }

    @Test
    public void aSavedColourShowsInTheFavourites() throws Exception {
        DimmerRemoteControlActivity dimmer = open(DimmerRemoteControlActivity.class, "902", 1, 1, 30);
        click(dimmer, R.id.ll_shidu);
        RecyclerView favourites = dimmer.findViewById(R.id.rv_favorites);
        // The favourites list starts empty; the ll_wendu click below switches tabs before a colour
        // is saved.
        assertEquals(0, favourites.getAdapter().getItemCount());
        click(dimmer, R.id.ll_wendu);

        click(dimmer, R.id.new_color_panel);
        // Saving a colour asks for a name in a dialog whose etName field is already filled; that
        // name is kept to compare with the new favourite.
        Dialog ask = ShadowDialog.getLatestDialog();
        String name = ((TextView) ask.findViewById(R.id.etName)).getText().toString();
        // The OK button is found by its label anywhere in the dialog's view tree; the idle after
        // the click runs the save.
        withText(ask.getWindow().getDecorView(), dimmer.getString(R.string.alert_ok)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(favourites.isShown());
        assertEquals(1, favourites.getAdapter().getItemCount());
        // Laid out so the list has a child view for getChildAt(0) to return.
        favourites.measure(0, 0);
        favourites.layout(0, 0, 1080, 1920);
        assertEquals(name, ((TextView) favourites.getChildAt(0).findViewById(R.id.color_name)).getText().toString());
    }
}
