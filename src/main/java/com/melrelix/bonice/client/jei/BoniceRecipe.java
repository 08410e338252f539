package com.melrelix.bonice.client.jei;

import com.melrelix.bonice.screen.BoniceCartScreenHandler;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * Client-side view of one Bonice recipe. Expands a recipe entry into a 5-slot layout
 * (fluid + ice + sugar + dye + special) with a result — mirroring the in-world machine.
 */
@Environment(EnvType.CLIENT)
public record BoniceRecipe(class_1792 dye, class_1792 special, class_1792 result) {

    /**
     * Decides the fluid slot. It is true only when this dye is listed in LAVA_RECIPES.
     */
    public boolean needsLava() {
        return BoniceCartScreenHandler.LAVA_RECIPES.contains(dye);
    }

    public class_1799 fluidStack() {
        // Dyes in LAVA_RECIPES show field_8187, and every other dye shows field_8705.
        return new class_1799(needsLava() ? class_1802.field_8187 : class_1802.field_8705);
    }

    /**
     * Ice and sugar are the same for every recipe. Only dye, special and result vary per entry.
     */
    public class_1799 iceStack()    { return new class_1799(class_1802.field_8426); }

    public class_1799 sugarStack()  { return new class_1799(class_1802.field_8479); }

    /**
     * Each call builds a new one-item stack, so changing a returned stack does not affect the
     * record.
     */
    public class_1799 dyeStack()     { return new class_1799(dye); }

    public class_1799 specialStack() { return new class_1799(special); }

    public class_1799 resultStack()  { return new class_1799(result); }
}
