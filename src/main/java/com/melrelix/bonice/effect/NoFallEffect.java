/*
 * Sets field_6017, which the class comment calls fall distance, to zero on every applied tick for
 * any living entity, not only players, so no fall damage can build up.
 */
package com.melrelix.bonice.effect;

import net.minecraft.class_1291;
import net.minecraft.class_1309;
import net.minecraft.class_4081;

/** 羽翼 Feather wings —— 持续归零坠落距离，无摔落伤害。 */
public class NoFallEffect extends class_1291 {
    public NoFallEffect() {
        super(class_4081.field_18271, 0x99FF44);
    }

    @Override public boolean method_5552(int d, int a) { return true; }
    @Override public boolean method_5572(class_1309 entity, int amp) {
        entity.field_6017 = 0.0f;
        return true;
    }
}
