/*
 * Wraps a ProtocolLib packet container for packet 0x69 and exposes its first three integer fields
 * as a byte window id, a short property and a short value. The no-argument constructor builds a
 * fresh container and fills it with defaults, while the other constructor wraps an existing one.
 * Each getter narrows the stored int, and each setter widens its argument before writing.
 */
package com.comphenix.packetwrapper;

import com.comphenix.protocol.events.PacketContainer;

public class Packet69UpdateWindowProperty extends AbstractPacket {

    public static final int ID = 0x69;

    public Packet69UpdateWindowProperty() {
        super(new PacketContainer(ID), ID);
        handle.getModifier().writeDefaults();
    }

    public Packet69UpdateWindowProperty(PacketContainer packet) {
        super(packet, ID);
    }

    public byte getWindowId() {
        // The narrowing cast keeps only the low eight bits, so a stored 300 (0x12C) reads back as
        // 44 (0x2C).
        return (byte) (int) handle.getIntegers().read(0);
    }

    public void setWindowId(byte value) {
        handle.getIntegers().write(0, (int) value);
    }

    /**
     * @see FurnaceProperties
     */
    public short getProperty() {
        return (short) (int) handle.getIntegers().read(1);
    }

    public void setProperty(short value) {
        handle.getIntegers().write(1, (int) value);
    }

    public short getValue() {
        return (short) (int) handle.getIntegers().read(2);
    }

    public void setValue(short value) {
        handle.getIntegers().write(2, (int) value);
    }

    /**
     * These are property codes for getProperty on a furnace window: 0 is the progress arrow and 1
     * is the fire icon.
     */
    public static class FurnaceProperties {
        public static final int PROGRESS_ARROW = 0x0;
        public static final int PROGRESS_FIRE_ICON = 0x1;

        private static FurnaceProperties INSTANCE = new FurnaceProperties();

        public static FurnaceProperties getInstance() {
            return INSTANCE;
        }
    }

}
