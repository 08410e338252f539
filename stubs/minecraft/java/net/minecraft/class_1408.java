// Stand-in for Minecraft 1.21.1's EntityNavigation (intermediary class_1408): walks straight toward its destination
// at the mob's movement speed, jumping up a block in the way.
package net.minecraft;

public abstract class class_1408 {
    protected final class_1308 mob;
    protected final class_1937 world;
    private class_243 destination;
    private double speed;

    protected class_1408(class_1308 mob, class_1937 world) { this.mob = mob; this.world = world; }

    public boolean method_6337(double x, double y, double z, double speed) {
        destination = new class_243(x, y, z);
        this.speed = speed;
        // Always reports success here; Minecraft's EntityNavigation returns false when it finds no
        // path to the point.
        return true;
    }

    public boolean method_6335(class_1297 entity, double speed) { return method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed); }
    public void method_6340() { destination = null; }
    public boolean method_6357() { return destination == null; }

    void tick() {
        if (destination == null) return;
        class_243 d = new class_243(destination.field_1352 - mob.method_23317(), 0, destination.field_1350 - mob.method_23321());
        if (d.method_1033() < 0.5) { method_6340(); return; }
        class_243 step = d.method_1029().method_1021(mob.method_45325(class_5134.field_23719) * speed);
        class_243 v = mob.method_18798();
        mob.method_18800(step.field_1352, v.field_1351, step.field_1350);
        mob.method_36456((float) Math.toDegrees(Math.atan2(d.field_1350, d.field_1352)) - 90f);
        class_2338 ahead = class_2338.ofFloored(mob.method_23317() + step.field_1352 * 2, mob.method_23318(), mob.method_23321() + step.field_1350 * 2);
        if (world.method_8320(ahead).method_26212(world, ahead)) mob.method_5993().method_6233();
    }
}
