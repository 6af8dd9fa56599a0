// Stand-in for ProtocolLib: WrappedWatchableObject, one entry of an entity's watched values (NMS
// DataWatcher.WatchableObject).
package com.comphenix.protocol.wrappers;

import net.minecraft.server.v1_8_R3.DataWatcher;

public class WrappedWatchableObject {
    private final DataWatcher.WatchableObject handle;

    public WrappedWatchableObject(Object handle) {
        this.handle = (DataWatcher.WatchableObject) handle;
    }

    public int getIndex() {
        return handle.a();
    }

    public int getTypeID() {
        return handle.c();
    }

    public Object getValue() {
        return handle.b();
    }

    public void setValue(Object value) {
        handle.a(value);
    }

    public Object getHandle() {
        return handle;
    }

    @Override
    public String toString() {
        return "[" + getIndex() + "]=" + getValue();
    }
}
