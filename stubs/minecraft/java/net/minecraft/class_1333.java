// Stand-in for Minecraft 1.21.1's LookControl (intermediary class_1333): turns the mob's head and pitch toward a point.
package net.minecraft;

public class class_1333 {
    private final class_1308 mob;
    private class_243 lookAt;

    public class_1333(class_1308 mob) { this.mob = mob; }

    public void method_6230(double x, double y, double z, float maxYaw, float maxPitch) { lookAt = new class_243(x, y, z); }
    public void method_6226(class_1297 entity, float maxYaw, float maxPitch) { method_6230(entity.method_23317(), entity.method_23320(), entity.method_23321(), maxYaw, maxPitch); }

    /** Each tick: the head and pitch turn to the point looked at; with nothing to look at the pitch levels out. */
    void tick() {
        if (lookAt == null) { mob.method_36457(0f); return; }
        class_243 d = lookAt.method_1020(mob.method_33571());
        mob.field_6241 = (float) Math.toDegrees(Math.atan2(d.field_1350, d.field_1352)) - 90f;
        mob.method_36457((float) -Math.toDegrees(Math.atan2(d.field_1351, Math.hypot(d.field_1352, d.field_1350))));
        lookAt = null;
    }
}
