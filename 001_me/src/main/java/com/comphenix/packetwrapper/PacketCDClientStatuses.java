/*
 * Wraps packet 0xCD, whose single integer field at slot 0 carries a status code. Payloads lists
 * the two known codes as IntEnum constants with one shared instance.
 */
package com.comphenix.packetwrapper;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.reflect.IntEnum;

public class PacketCDClientStatuses extends AbstractPacket {

    public static final int ID = 0xCD;

    public PacketCDClientStatuses() {
        super(new PacketContainer(ID), ID);
        handle.getModifier().writeDefaults();
    }

    public PacketCDClientStatuses(PacketContainer packet) {
        super(packet, ID);
    }

    /**
     * Compare the result against the Payloads constants, for example 0x01 for a respawn after
     * death.
     */
    public int getPayload() {
        return handle.getIntegers().read(0);
    }

    public void setPayload(int value) {
        handle.getIntegers().write(0, value);
    }

    /**
     * Extending IntEnum groups the int constants below, and getInstance returns the one instance
     * created when the class loads.
     */
    public static class Payloads extends IntEnum {
        public static final int INITIAL_SPAWN = 0x00;
        public static final int RESPAWN_AFTER_DEATH = 0x01;

        private static final Payloads INSTANCE = new Payloads();

        public static Payloads getInstance() {
            return INSTANCE;
        }
    }

}
