package me.BriteVex.events;

/**
 * The kind of client movement packet a PacketPlayerEvent carries, named as ProtocolLib names the
 * packet; KillAuraPacketListener fires the event for each one it receives.
 */
public enum PacketPlayerType {
    /**
     * POSITION carries only coordinates, LOOK only rotation, and POSITION_LOOK both.
     */
    POSITION, POSITION_LOOK, LOOK
}
