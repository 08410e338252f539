/*
 * Checks that starting the server registered five effects, sixteen items, two entity types and one
 * screen handler under the mod's ids. It also checks that newly created villager and cart entities
 * carry the exact attribute values asserted.
 */
package com.melrelix.bonice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.melrelix.bonice.entity.BoniceCartEntity;
import com.melrelix.bonice.entity.BoniceVillagerEntity;
import com.melrelix.bonice.entity.ModEntities;
import com.melrelix.bonice.screen.ModScreenHandlers;

import java.util.List;

import net.minecraft.class_5134;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class BoniceModTest {

    @Test
    void serverStartRegistersEffectsItemsEntitiesAndScreen() {
        for (String effect : List.of("frost_walk", "fire_walk", "no_fall", "black_wind", "air_speed"))
            assertNotNull(class_7923.field_41174.method_10223(BoniceMod.id(effect)), effect);
        // Item ids take a bonice_ prefix, so "white" is looked up as bonice_white; the effect ids
        // above use no prefix.
        for (String item : List.of("white", "yellow", "orange", "red", "green", "blue", "cyan", "brown", "lightpink", "lime",
                "purple", "brightpink", "black", "tab_icon", "villager_spawn_egg", "cart_spawn_egg"))
            assertNotNull(class_7923.field_41178.method_10223(BoniceMod.id("bonice_" + item)), item);
        // assertSame requires the registry to hold the very objects kept in ModEntities, so code
        // that uses the constants and code that looks them up by id reach the same type.
        assertSame(ModEntities.BONICE_VILLAGER, class_7923.field_41177.method_10223(BoniceMod.id("bonice_villager")));
        assertSame(ModEntities.BONICE_CART, class_7923.field_41177.method_10223(BoniceMod.id("bonice_cart")));
        // The screen handler type shares the id bonice_cart with the cart entity type; the two sit
        // in different registries.
        assertSame(ModScreenHandlers.BONICE_CART, class_7923.field_41187.method_10223(BoniceMod.id("bonice_cart")));

        TestWorld t = new TestWorld();
        // The entities are created with method_5883 but never added to the world, so only their
        // starting attribute values are read.
        BoniceVillagerEntity villager = ModEntities.BONICE_VILLAGER.method_5883(t.world);
        assertEquals(40.0, villager.method_45325(class_5134.field_23716));
        assertEquals(3.0, villager.method_45325(class_5134.field_23721));
        assertEquals(0.39, villager.method_45325(class_5134.field_23719));
        BoniceCartEntity cart = ModEntities.BONICE_CART.method_5883(t.world);
        assertEquals(24.0, cart.method_45325(class_5134.field_23716));
        assertEquals(0.45, cart.method_45325(class_5134.field_23719));
    }
}
