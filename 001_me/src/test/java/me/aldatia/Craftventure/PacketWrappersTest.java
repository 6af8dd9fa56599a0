/*
 * Writes values through three packet wrappers and reads them back, in part through a second
 * wrapper built over the same container.
 */
package me.aldatia.Craftventure;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.comphenix.packetwrapper.Packet69UpdateWindowProperty;
import com.comphenix.packetwrapper.PacketC8IncrementStatistic;
import com.comphenix.packetwrapper.PacketCDClientStatuses;

/** The wrappers read and write their packet's fields, cut to their Java types. */
public class PacketWrappersTest {
    @Test
    public void wrappersReadBackWhatTheyWrite() {
        Packet69UpdateWindowProperty window = new Packet69UpdateWindowProperty();
        assertEquals(0, window.getValue());
        window.setWindowId((byte) 2);
        window.setProperty((short) Packet69UpdateWindowProperty.FurnaceProperties.PROGRESS_FIRE_ICON);
        window.setValue((short) 200);
        // Writing 300 straight to integer field 0 shows that the window id is read as a byte: 300
        // is 0x12C, and its low byte 0x2C is 44.
        window.getHandle().getIntegers().write(0, 300);
        assertEquals(44, window.getWindowId());
        assertEquals(1, window.getProperty());
        // A wrapper built on the existing handle sees the value written through the first one.
        assertEquals(200, new Packet69UpdateWindowProperty(window.getHandle()).getValue());

        PacketC8IncrementStatistic stat = new PacketC8IncrementStatistic();
        stat.setStatisticId(7);
        stat.setAmount(3);
        assertEquals(7, stat.getStatisticId());
        // The amount is likewise read back through a new wrapper over the same container.
        assertEquals(3, new PacketC8IncrementStatistic(stat.getHandle()).getAmount());

        PacketCDClientStatuses status = new PacketCDClientStatuses();
        status.setPayload(PacketCDClientStatuses.Payloads.RESPAWN_AFTER_DEATH);
        assertEquals(1, new PacketCDClientStatuses(status.getHandle()).getPayload());
    }
}
