package me.BriteVex.events;

/**
 * The kind of client movement packet a PacketPlayerEvent carries. No kind is named yet: nothing
 * in the plugin fires the event.
 */
public enum PacketPlayerType {
}
