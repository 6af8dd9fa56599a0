/*
 * Wraps packet 0xC8 with typed accessors over its first two integer fields. Slot 0 holds the
 * statistic id and slot 1 holds the amount, and both are read and written as plain ints with no
 * conversion.
 */
package com.comphenix.packetwrapper;

import com.comphenix.protocol.events.PacketContainer;

public class PacketC8IncrementStatistic extends AbstractPacket {

    public static final int ID = 0xC8;

    public PacketC8IncrementStatistic() {
        super(new PacketContainer(ID), ID);
        // Fills every field of the new container with a default value before any setter runs.
        handle.getModifier().writeDefaults();
    }

    public PacketC8IncrementStatistic(PacketContainer packet) {
        super(packet, ID);
    }

    public int getStatisticId() {
        return handle.getIntegers().read(0);
    }

    public void setStatisticId(int value) {
        handle.getIntegers().write(0, value);
    }

    public int getAmount() {
        return handle.getIntegers().read(1);
    }

    public void setAmount(int value) {
        handle.getIntegers().write(1, value);
    }

}
