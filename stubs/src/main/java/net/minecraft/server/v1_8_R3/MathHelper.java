// Stand-in for the Minecraft 1.8 server (NMS): MathHelper.
package net.minecraft.server.v1_8_R3;

public class MathHelper {
    public static int floor(double value) {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }
}
