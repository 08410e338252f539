package com.melrelix.bonice.item;

import com.melrelix.bonice.BoniceMod;

import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * Bonice Azul — al comerlo, da Air Speed (impulso en el aire hacia donde mira).
 * (Los carritos no lo reciben en applyCartEffects.)
 */
public class BlueBoniceItem extends class_1792 {

    public BlueBoniceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_1799 result = super.method_7861(stack, world, user);

        if (!world.method_8608()) {
            user.method_6092(new class_1293(BoniceMod.AIR_SPEED_EFFECT, 600, 0));
        }

        return result;
    }
}
