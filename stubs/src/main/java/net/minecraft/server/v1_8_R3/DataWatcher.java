// Stand-in for the Minecraft 1.8 server (NMS): DataWatcher, the watched values of an entity; here only its entry.
package net.minecraft.server.v1_8_R3;

public class DataWatcher {
    /** One watched value: its type id, its index and the value. */
    public static class WatchableObject {
        private final int a;
        private final int b;
        private Object c;

        public WatchableObject(int type, int index, Object value) {
            a = type;
            b = index;
            c = value;
        }

        public int a() {
            return b;
        }

        public Object b() {
            return c;
        }

        public void a(Object value) {
            c = value;
        }

        public int c() {
            return a;
        }

        @Override
        public String toString() {
            return "[" + b + "]=" + c;
        }
    }
}
