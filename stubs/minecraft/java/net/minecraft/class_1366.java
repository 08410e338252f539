// Stand-in for Minecraft 1.21.1's MeleeAttackGoal (intermediary class_1366): walks to its target and hits it
// through method_6121 when in reach, every 20 ticks.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1314 mob;
    private final double speed;
    private int cooldown;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob; this.speed = speed;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override public boolean method_6264() { class_1309 t = mob.method_5968(); return t != null && t.method_5805(); }
    @Override public void method_6269() { mob.method_5942().method_6335(mob.method_5968(), speed); cooldown = 0; }
    @Override public void method_6270() { mob.method_5942().method_6340(); }

    @Override
    public void method_6268() {
        class_1309 target = mob.method_5968();
        if (target == null) return;
        mob.method_5988().method_6226(target, 30f, 30f);
        mob.method_5942().method_6335(target, speed);
        if (cooldown > 0) cooldown--;
        double reach = mob.method_17681() * 2 + target.method_17681();
        // Reach is a center distance of twice the mob's width plus the target's, with no
        // line-of-sight check, unlike Minecraft's box test.
        if (cooldown <= 0 && mob.method_5858(target) <= reach * reach) {
            cooldown = 20;
            mob.method_6104(class_1268.field_5808);
            mob.method_6121(target);
        }
    }
}
