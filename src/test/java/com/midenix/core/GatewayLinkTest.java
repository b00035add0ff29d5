/*
 * Connects each of the three communicator classes to a locally started GatewayHost. For each, it
 * checks that login succeeds with the right credential and fails with a wrong one, and that a sent
 * command is echoed and then followed by the new device state. Every login goes through one helper
 * that connects, starts the engine, pauses 200 ms and logs in. The helper records the communicator
 * in a field so that teardown releases the last one used. Callback results pass through a blocking
 * queue, so each step waits up to ten seconds for its outcome.
 */
package com.midenix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midenix.command.Instruction;
import com.midenix.container.BufferType;
import com.midenix.gateway.GateWaySearcher;
import com.midenix.gateway.UDPInfo;
import com.midenix.interfaces.ICRMInstructionCallBack;
import com.midenix.interfaces.IDeviceListner;

import gateway.GatewayHost;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The three ways SDKService logs in to the gateway (oldlogin, lcLogin, newlogin), against the stand-in. */
public class GatewayLinkTest {
    private GatewayHost host;
    /**
     * The last communicator the login helper used; teardown releases it even if a test stops at an
     * assertion.
     */
    private KLWCommunicater com;

    @Before
    public void startGateway() throws Exception {
        host = GatewayHost.withDefaultConfig()
                .set("port", 0).set("secure-port", 0).set("relay-port", 0).set("search-port", 0).start();
    }

    @After
    public void stopAll() {
        // com stays null only when a test never reached the login helper.
        if (com != null) {
            com.release();
        }
        host.stop();
    }

    /** Each result of a callback, in order: success, fail or timeout. */
    static final class Results implements ICRMInstructionCallBack {
        /**
         * Capacity 10 is ample, because each Results serves one request; add would throw if the
         * queue were full.
         */
        final BlockingQueue<String> queue = new ArrayBlockingQueue<>(10);
        public void onSuccess() { queue.add("success"); }
        public void onFail() { queue.add("fail"); }
        public void onTimeOut() { queue.add("timeout"); }

        String next() throws InterruptedException {
            // Waits up to 10 seconds; a null return means no callback came, and the assertion
            // comparing it then fails.
            return queue.poll(10, TimeUnit.SECONDS);
        }
    }

    /** connect, start the engine, wait, then log in: the order SDKService follows. */
    private String login(KLWCommunicater c) throws Exception {
        com = c;
        // connect must succeed before the engine starts.
        assertTrue(c.connect());
        c.startEngine();
        Thread.sleep(200);
        Results r = new Results();
        c.login(r);
        return r.next();
    }

    @Test
    public void plainLoginTakesTheRightPasswordAndRefusesAWrongOne() throws Exception {
        KLWCommunicater c = new KLWCommunicater("127.0.0.1", host.port());
        c.setGwkey(host.get("password"));
        assertEquals("success", login(c));
        // After a successful plain login, this host's communicator reports version 2.7.
        assertEquals(2.7, c.getVersion(), 0.001);
        // Released by hand, because com is reassigned by the next login.
        c.release();

        KLWCommunicater wrong = new KLWCommunicater("127.0.0.1", host.port());
        wrong.setGwkey("654321");
        assertEquals("fail", login(wrong));
    }

    @Test
    public void localLoginToTheGatewayFoundBySid() throws Exception {
        final BlockingQueue<UDPInfo> found = new ArrayBlockingQueue<>(10);
        GateWaySearcher searcher = GateWaySearcher.getInstance();
        // The search is aimed at this host's search port on the loopback address.
        searcher.setSearchTarget("127.0.0.1", host.searchPort());
        searcher.searchGateWay(info -> {
            // Only answers carrying this host's sid are kept.
            if (info.getSid().equals(host.get("sid"))) {
                found.add(info);
            }
        });
        UDPInfo gw = found.poll(5, TimeUnit.SECONDS);
        // The callback is cleared after the wait; gw is null if no matching answer came within 5
        // seconds.
        searcher.clearCallback();

        assertEquals(host.get("name"), gw.getDevName());
        // Takes address and port from the search answer and the host's key as its credential.
        KLWCommunicaterLCV3 c = new KLWCommunicaterLCV3(gw.getLocIP(), Integer.valueOf(gw.getLocPort()), host.get("key"));
        assertEquals("success", login(c));
    }

    @Test
    public void relayLoginTakesSidAndTokenAndRefusesAWrongToken() throws Exception {
        KLWCommunicaterV3 c = new KLWCommunicaterV3("127.0.0.1", host.relayPort());
        // The relay login needs the gateway's sid and token set before login.
        c.setSid(host.get("sid"));
        c.setToken(host.get("token"));
        assertEquals("success", login(c));
        c.release();

        KLWCommunicaterV3 wrong = new KLWCommunicaterV3("127.0.0.1", host.relayPort());
        wrong.setSid(host.get("sid"));
        // A wrong token makes the same login fail.
        wrong.setToken("0000");
        assertEquals("fail", login(wrong));
    }

    /** A command comes back as its echo (onSuccess), then the device's new state reaches the device listener. */
    @Test
    public void commandIsEchoedAndTheNewStateArrives() throws Exception {
        KLWCommunicaterV3 c = new KLWCommunicaterV3("127.0.0.1", host.relayPort());
        c.setSid(host.get("sid"));
        c.setToken(host.get("token"));
        assertEquals("success", login(c));
        final BlockingQueue<String> events = new ArrayBlockingQueue<>(100);
        c.addDeviceListener("test", new IDeviceListner() {
            public void onAddNewDevice(CRMDevice dev, BufferType type) {
                events.add("new " + dev.getUid());
            }

            public void onDeviceChange(CRMDevice dev, BufferType type) {
                events.add("change " + dev.getUid() + " level " + dev.getD6() + " on " + (dev.getD7() & 1));
            }
        });
        // After this frame the host reports its devices; events are drained until device 1-1-30 is
        // announced as new, and 5 seconds of silence ends the loop with null.
        c.asynSend(new Instruction(0xF3, 0xA6, 0xFF, 0, 0, 0, 0));
        String event;
        do {
            event = events.poll(5, TimeUnit.SECONDS);
        } while (event != null && !event.equals("new 1-1-30"));
        assertEquals("new 1-1-30", event);

        Results echo = new Results();
        // Targets device 1-1-30 with 60 in D6; the echo alone counts as success.
        c.asynSend(new Instruction(0xF3, 0xA5, 1, 1, 30, 60, 0), echo);
        assertEquals("success", echo.next());
        // Further new-device events are skipped; the first change must show level 60 and the low
        // bit of D7 set, even though the command carried 0 there.
        do {
            event = events.poll(5, TimeUnit.SECONDS);
        } while (event != null && event.startsWith("new"));
        assertEquals("change 1-1-30 level 60 on 1", event);
    }
}
