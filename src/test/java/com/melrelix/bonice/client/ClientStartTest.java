/*
 * Checks what the client start registers. It checks the renderer class built for each of the two
 * entity types and the screen class opened for a BoniceCartScreenHandler. It also checks the
 * dynamic light handler for the villager.
 */
package com.melrelix.bonice.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrelix.bonice.TestWorld;
import com.melrelix.bonice.entity.BoniceVillagerEntity;
import com.melrelix.bonice.entity.ModEntities;
import com.melrelix.bonice.screen.BoniceCartScreenHandler;

import dev.lambdaurora.lambdynlights.api.DynamicLightHandlers;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3929;
import net.minecraft.class_5599;
import net.minecraft.class_5617;

import org.junit.jupiter.api.Test;

class ClientStartTest {
    @Test
    void clientStartRegistersRenderersScreenAndLightHandler() {
        // The registry builds each renderer from a context made over a fresh class_5599.
        var ctx = new class_5617.class_5618(new class_5599());
        assertInstanceOf(BoniceVillagerEntityRenderer.class, EntityRendererRegistry.createRenderer(ModEntities.BONICE_VILLAGER, ctx));
        assertInstanceOf(BoniceCartEntityRenderer.class, EntityRendererRegistry.createRenderer(ModEntities.BONICE_CART, ctx));

        TestWorld t = new TestWorld();
        // Uses the two-argument handler constructor; opening a screen for it must still give a
        // BoniceCartScreen.
        var handler = new BoniceCartScreenHandler(1, t.player.method_31548());
        assertInstanceOf(BoniceCartScreen.class, class_3929.open(handler, t.player.method_31548(), class_2561.method_43470("Cart")));

        // The villager is created but never spawned, and it holds field_8810 in its main hand; a
        // handler must exist for its type, and it must report a luminance of 0 for it.
        BoniceVillagerEntity villager = ModEntities.BONICE_VILLAGER.method_5883(t.world);
        villager.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8810));
        assertTrue(DynamicLightHandlers.hasHandler(ModEntities.BONICE_VILLAGER));
        assertEquals(0, DynamicLightHandlers.getLuminance(villager));
    }
}
