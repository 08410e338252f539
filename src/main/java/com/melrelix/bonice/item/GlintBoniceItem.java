package com.melrelix.bonice.item;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

/**
 * Base para todos los Bonices con efecto glint (encantado).
 */
public class GlintBoniceItem extends class_1792 {
    public GlintBoniceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /**
     * Returns true for every stack, whatever it holds.
     */
    @Override
    public boolean method_7886(class_1799 stack) {
        return true;
    }
}
