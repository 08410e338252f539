package com.melrelix.bonice.item;

import com.melrelix.bonice.BoniceMod;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * Bonice Lima — al comerlo, da Salto X y No Fall (sin daño por caída).
 * Los mismos efectos que reciben los carritos en applyCartEffects.
 */
public class LimeBoniceItem extends class_1792 {

    public LimeBoniceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_1799 result = super.method_7861(stack, world, user);

        if (!world.method_8608()) {
            user.method_6092(new class_1293(class_1294.field_5913, 1200, 9));
            user.method_6092(new class_1293(BoniceMod.NO_FALL_EFFECT, 1200, 0));
        }

        return result;
    }
}
