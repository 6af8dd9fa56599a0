// Stand-in for the Minecraft 1.8 server (NMS): the watched values of an entity (its id and the changed entries).
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class PacketPlayOutEntityMetadata implements Packet<Object> {
    private int a;
    private List<DataWatcher.WatchableObject> b;

    public PacketPlayOutEntityMetadata() {
    }

    public PacketPlayOutEntityMetadata(int id, List<DataWatcher.WatchableObject> values) {
        a = id;
        b = new ArrayList<DataWatcher.WatchableObject>(values);
    }
}
