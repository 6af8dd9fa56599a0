// Stand-in for the Minecraft 1.8 server (NMS): the client clicks a slot of its open window (button and mode tell the
// kind of click: mode 0 a plain click, 1 a shift-click; button 0 left, 1 right).
package net.minecraft.server.v1_8_R3;

public class PacketPlayInWindowClick implements Packet<Object> {
    private int a;
    private int slot;
    private int button;
    private int shift;

    public PacketPlayInWindowClick() {
    }

    public PacketPlayInWindowClick(int windowId, int slot, int button, int mode) {
        a = windowId;
        this.slot = slot;
        this.button = button;
        shift = mode;
    }

    public int a() {
        return a;
    }

    public int b() {
        return slot;
    }

    public int c() {
        return button;
    }

    public int f() {
        return shift;
    }
}
