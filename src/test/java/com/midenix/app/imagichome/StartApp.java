/*
 * Starts the local gateway and cloud hosts and points the SDK's cloud URL and gateway search at
 * them. It then runs the launcher and the activity that the launcher starts, and prints that
 * screen's visible texts. Both hosts are stopped in finally, even when launching fails.
 */
package com.midenix.app.imagichome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midenix.app.imagichome.business.userlaunch.LaunchActivity;
import com.midenix.app.sdk.SDKService;
import com.midenix.gateway.GateWaySearcher;

import cloud.CloudHost;
import gateway.GatewayHost;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the gateway and cloud stand-ins on free ports of 127.0.0.1, then the app as
 * Android starts it (TApplication, the launcher) under Robolectric; prints the first screen and
 * the texts it shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 for each listener leaves the choice of a free port to the host, and the real
        // ports are read back from it afterwards.
        GatewayHost gateway = GatewayHost.withDefaultConfig().set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
        Map<String, String> settings = new HashMap<>();
        // The cloud host is told the gateway's actual port and relay port.
        settings.put("gw.port", String.valueOf(gateway.port()));
        settings.put("gw.relay.port", String.valueOf(gateway.relayPort()));
        CloudHost cloud = CloudHost.start(0, settings);
        try {
            SDKService.setBaseCloudURL(cloud.baseUrl());
            GateWaySearcher.getInstance().setSearchTarget("127.0.0.1", gateway.searchPort());
            System.out.println("gateway stand-in on 127.0.0.1:" + gateway.port() + ", cloud stand-in at " + cloud.baseUrl());

            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // The launcher ends by starting another activity, and the intent it used names the
            // first real screen.
            Intent intent = shadowOf(launch).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Built with that same intent so the screen gets any extras the launcher put in it.
            Activity screen = Robolectric.buildActivity(first, intent).setup().get();
            // Runs the work queued on the main looper so the screen settles before it is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("first screen: " + first.getSimpleName());
            print(screen.getWindow().getDecorView());
        } finally {
            cloud.stop();
            gateway.stop();
        }
    }

    private static void print(View v) {
        // An invisible view is skipped together with all its children, so only what the screen
        // shows is printed, depth first and in child order.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
