package com.midenix.container;

import static org.junit.Assert.assertEquals;

import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.interfaces.IDeviceListner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DeviceBufferTest {

    /** Records "new uid" and "change uid D6" for each event. */
    private static List<String> listen(DeviceBuffer buffer) {
        final List<String> events = new ArrayList<>();
        buffer.addListener("test", new IDeviceListner() {
            @Override
            public void onAddNewDevice(CRMDevice dev, BufferType type) {
                events.add("new " + dev.getUid());
            }

            @Override
            public void onDeviceChange(CRMDevice dev, BufferType type) {
                events.add("change " + dev.getUid() + " " + dev.getD6());
            }
        });
        return events;
    }

    /** A device frame is keyed by floor-room-device: new once, then a change only when its state bytes change. */
    @Test
    public void deviceFrameIsNewOnceThenChangesWithItsState() {
        DeviceBuffer buffer = new DeviceBuffer(BufferType.DEVICEBUFFER);
        List<String> events = listen(buffer);
        int[] key = {2, 3, 4};

        buffer.add(new Instruction(0xF3, 0xC7, 1, 2, 30, 0, 0), key);
        buffer.add(new Instruction(0xF3, 0xC7, 1, 2, 30, 0, 0), key);
        buffer.add(new Instruction(0xF3, 0xC7, 1, 2, 30, 80, 1), key);
        buffer.add(new Instruction(0xF3, 0xC7, 1, 3, 30, 80, 1), key);

        assertEquals(List.of("new 1-2-30", "change 1-2-30 80", "new 1-3-30"), events);
    }

    /** A frame stored under the caller's own key (the combined room brightness) is new only the first time. */
    @Test
    public void ownKeyIsKeptSoARepeatIsNoNewDevice() {
        DeviceBuffer buffer = new DeviceBuffer(BufferType.COMBINEBUFFER);
        List<String> events = listen(buffer);
        String key = "1-2-" + CombineType.ROOMBRIGHTNESS;

        buffer.add(key, new Instruction(0xF3, 0xC6, 1, 2, 40, 21, 0));
        buffer.add(key, new Instruction(0xF3, 0xC6, 1, 2, 40, 21, 0));
        buffer.add(key, new Instruction(0xF3, 0xC6, 1, 2, 55, 21, 0));

        assertEquals(List.of("new " + key, "change " + key + " 21"), events);
        assertEquals(55, buffer.getDeviceById(key).getD5());
    }
}
