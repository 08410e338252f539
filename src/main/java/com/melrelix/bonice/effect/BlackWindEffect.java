/*
 * On each tick, for players only, sets field_7478 on method_31549() and then calls method_7355,
 * which the class comment describes as the immediate sync. Other living entities are left
 * unchanged.
 */
package com.melrelix.bonice.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_4081;

/** 黑风 Black wind —— 给予玩家飞行能力并立即同步。 */
public class BlackWindEffect extends class_1291 {
    public BlackWindEffect() {
        super(class_4081.field_18271, 0x222222);
    }

    @Override public boolean method_5552(int d, int a) { return true; }
    @Override public boolean method_5572(class_1309 entity, int amp) {
        if (entity instanceof class_1657 p) {
            p.method_31549().field_7478 = true;
            p.method_7355();
        }
        return true;
    }
}
