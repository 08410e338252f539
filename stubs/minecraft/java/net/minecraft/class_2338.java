// Stand-in for Minecraft 1.21.1's BlockPos (intermediary class_2338): only what the Bonice mod calls.
package net.minecraft;

public class class_2338 {
    private final int x, y, z;

    public class_2338(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public static class_2338 ofFloored(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }
    /**
     * Always makes a new position, even for a zero offset, where Minecraft returns the same one.
     */
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10084() { return method_10069(0, 1, 0); }
    public class_2338 method_10074() { return method_10069(0, -1, 0); }
    public class_2338 method_10062() { return this; }

    @Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y * 31 + z) * 31 + x; }
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
