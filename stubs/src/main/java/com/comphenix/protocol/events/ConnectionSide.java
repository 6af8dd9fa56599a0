// Stand-in for ProtocolLib: ConnectionSide, which packets a listener of the old integer API hears.
package com.comphenix.protocol.events;

public enum ConnectionSide {
    SERVER_SIDE, CLIENT_SIDE, BOTH;

    public boolean isForServer() {
        return this == SERVER_SIDE || this == BOTH;
    }

    public boolean isForClient() {
        return this == CLIENT_SIDE || this == BOTH;
    }
}
