// Stand-in for Minecraft 1.21.1's Vec3d (intermediary class_243): only what the Bonice mod calls.
package net.minecraft;

import org.joml.Vector3f;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) { field_1352 = x; field_1351 = y; field_1350 = z; }

    public class_243 method_1019(class_243 o) { return new class_243(field_1352 + o.field_1352, field_1351 + o.field_1351, field_1350 + o.field_1350); }
    public class_243 method_1020(class_243 o) { return new class_243(field_1352 - o.field_1352, field_1351 - o.field_1351, field_1350 - o.field_1350); }
    public class_243 method_1021(double f) { return new class_243(field_1352 * f, field_1351 * f, field_1350 * f); }
    public double method_1026(class_243 o) { return field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350; }
    public double method_1033() { return Math.sqrt(method_1026(this)); }
    public double method_37267() { return field_1352 * field_1352 + field_1350 * field_1350; }
    public double method_1025(class_243 o) { return method_1020(o).method_1026(method_1020(o)); }
    public class_243 method_1029() {
        double len = method_1033();
        return len < 1.0E-4 ? field_1353 : method_1021(1 / len);
    }
    public class_243 method_35590(class_243 to, double delta) { return method_1019(to.method_1020(this).method_1021(delta)); }
    public Vector3f method_46409() { return new Vector3f((float) field_1352, (float) field_1351, (float) field_1350); }

    /**
     * Rounds each coordinate to two decimals, unlike Minecraft, which prints the full double
     * values.
     */
    @Override public String toString() { return String.format("(%.2f, %.2f, %.2f)", field_1352, field_1351, field_1350); }
}
