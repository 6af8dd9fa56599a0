// Stand-in for ProtocolLib: ListenerPriority, in the order packet listeners run.
package com.comphenix.protocol.events;

public enum ListenerPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
