// Stand-in for Minecraft 1.21.1's MathHelper (intermediary class_3532): only what the Bonice mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static double method_15349(double y, double x) { return Math.atan2(y, x); }
    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }

    public static float method_17821(float delta, float start, float end) {
        float diff = ((end - start) % 360 + 540) % 360 - 180;
        return start + delta * diff;
    }
}
