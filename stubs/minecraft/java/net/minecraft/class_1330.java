// Stand-in for Minecraft 1.21.1's JumpControl (intermediary class_1330): a jump lifts the mob (on the ground or in
// a fluid).
package net.minecraft;

public class class_1330 {
    private final class_1308 mob;
    private boolean active;

    public class_1330(class_1308 mob) { this.mob = mob; }

    public void method_6233() { active = true; }

    void tick() {
        if (!active) return;
        active = false;
        boolean inFluid = !mob.method_37908().method_8316(mob.method_24515()).method_15769();
        class_243 v = mob.method_18798();
        if (inFluid) mob.method_18800(v.field_1352, v.field_1351 + 0.04, v.field_1350);
        else if (mob.method_24828()) mob.method_18800(v.field_1352, 0.42, v.field_1350);
    }
}
