/*
 * Pushes an airborne living entity sideways along its look direction every tick. The push adds to
 * the current velocity, so speed keeps building while the effect lasts. Entities for which
 * method_24828 is true get no push.
 */
package com.melrelix.bonice.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_4081;

/**
 * 气速 Airspeed —— 在空中时每 tick 沿视线的水平方向加速，落地时不生效。
 */
public class AirSpeedEffect extends class_1291 {
    // 每级每 tick 的水平推力
    private static final double BOOST = 0.8;

    public AirSpeedEffect() {
        super(class_4081.field_18271, 0x111111);
    }

    @Override
    public boolean method_5552(int duration, int amplifier) {
        return true;
    }

    @Override
    public boolean method_5572(class_1309 entity, int amplifier) {
        if (entity.method_24828()) return true;
        class_243 look = entity.method_5828(1.0f);
        // The vertical part is dropped before normalizing so the push stays level. At amplifier 0
        // it adds 0.8 per tick, and at amplifier 1 it adds 1.6.
        class_243 horiz = new class_243(look.field_1352, 0.0, look.field_1350).method_1029().method_1021(BOOST * (amplifier + 1));
        class_243 cur = entity.method_18798();
        // Only x and z change; vertical velocity is passed through unchanged.
        entity.method_18800(cur.field_1352 + horiz.field_1352, cur.field_1351, cur.field_1350 + horiz.field_1350);
        entity.field_6037 = true;
        return true;
    }
}
