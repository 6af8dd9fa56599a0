// Stand-in for the Minecraft 1.8 server (NMS): AxisAlignedBB, a box given by its low (a, b, c) and high (d, e, f)
// corners.
package net.minecraft.server.v1_8_R3;

public class AxisAlignedBB {
    public final double a;
    public final double b;
    public final double c;
    public final double d;
    public final double e;
    public final double f;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        a = Math.min(x1, x2);
        b = Math.min(y1, y2);
        c = Math.min(z1, z2);
        d = Math.max(x1, x2);
        e = Math.max(y1, y2);
        f = Math.max(z1, z2);
    }

    /** Whether the boxes overlap. */
    public boolean b(AxisAlignedBB other) {
        return other.d > a && other.a < d && other.e > b && other.b < e && other.f > c && other.c < f;
    }

    @Override
    public String toString() {
        return "box[" + a + ", " + b + ", " + c + " -> " + d + ", " + e + ", " + f + "]";
    }
}
