/*
 * Renders the cart and the villager through their registered GeckoLib renderers and inspects the
 * results. It reads bone rotations in the baked model, the animation each controller plays and the
 * stacks held by the first render layer. It also reads the skull draws recorded in class_836.DRAWS
 * and the texture of the last render type. Field initializers give each test a fresh TestWorld and
 * renderer context. Both entity types must switch to a boss texture after setBossTextured(true).
 */
package com.melrelix.bonice.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrelix.bonice.TestWorld;
import com.melrelix.bonice.entity.BoniceCartEntity;
import com.melrelix.bonice.entity.BoniceVillagerEntity;
import com.melrelix.bonice.entity.ModEntities;
import com.melrelix.bonice.item.ModItems;
import com.melrelix.bonice.screen.BoniceCartScreenHandler;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5599;
import net.minecraft.class_5617;
import net.minecraft.class_626;
import net.minecraft.class_811;
import net.minecraft.class_836;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

class ModelsRenderersTest {
    private final TestWorld t = new TestWorld();
    private final class_5617.class_5618 ctx = new class_5617.class_5618(new class_5599());

    /**
     * Renders once, then fetches the named bone from the baked model for the entity's model
     * resource, so the bone's state is what that render left; orElseThrow fails the test if no
     * bone has that name.
     */
    private static <T extends class_1297 & GeoEntity> GeoBone draw(GeoEntityRenderer<T> r, T e, String bone) {
        r.render(e, e.method_36454(), 1f, new class_4587(), layer -> null, 0xF000F0);
        return r.getGeoModel().getBakedModel(r.getGeoModel().getModelResource(e)).getBone(bone).orElseThrow();
    }

    /**
     * Finds the animation manager by the entity's method_5628 id and returns the current animation
     * name of the named controller.
     */
    private static String playing(GeoEntity e, String controller) {
        return e.getAnimatableInstanceCache().getManagerForId(((class_1297) e).method_5628())
            .getAnimationControllers().get(controller).getCurrentAnimationName();
    }

    /**
     * Besides returning the texture, it asserts that the file exists under assets/bonice/ on the
     * classpath, so a texture path with no file fails here.
     */
    private static class_2960 texture(GeoEntityRenderer<?> r) {
        class_2960 tex = r.getLastRenderType().texture();
        assertNotNull(r.getClass().getClassLoader().getResource("assets/bonice/" + tex.method_12832()), tex.toString());
        return tex;
    }

    @Test
    void cartWheelsTurnItsOutputShowsAndBossTextureSwaps() {
        var r = (BoniceCartEntityRenderer) EntityRendererRegistry.createRenderer(ModEntities.BONICE_CART, ctx);
        BoniceCartEntity cart = ModEntities.BONICE_CART.method_5883(t.world);
        cart.method_5808(0.5, 64, 0.5, 0f, 0f);
        // The cart is marked with method_24830(true) before it moves, so wheel rotation is
        // measured with that flag set.
        cart.method_24830(true);
        assertEquals(0f, draw(r, cart, "wheel_l").getRotX());
        cart.method_5814(0.5, 64, 0.0); // half a block forward
        // Moving 0.5 on z from the spawn point must turn both wheels to rotX 4, within 1e-4, where
        // the first render read 0.
        assertEquals(4f, draw(r, cart, "wheel_l").getRotX(), 1e-4);
        assertEquals(4f, draw(r, cart, "wheel_r").getRotX(), 1e-4);
        assertEquals("animation.bonice_cart.idle", playing(cart, "action"));
        assertEquals(class_2960.method_60655("bonice", "textures/entity/bonice_cart.png"), texture(r));

        var menu = (BoniceCartScreenHandler) cart.createMenu(1, t.player.method_31548(), t.player);
        // The output stack is written through the menu's inventory; the single cart tick below
        // must carry it to the renderer.
        menu.inventory.method_5447(BoniceCartScreenHandler.SLOT_OUTPUT, new class_1799(ModItems.BONICE_CYAN, 9));
        cart.field_6012 = 4;
        cart.method_5773(); // the server tick syncs the output slot for the renderer
        cart.setBossTextured(true);
        draw(r, cart, "cart_body");
        var items = (BlockAndItemGeoLayer<BoniceCartEntity>) r.getRenderLayers().get(0);
        assertEquals(6, items.getRenderedStacks().size()); // 9 made, 6 shown
        // Each of the six bones, bonice_slot_0 to bonice_slot_5, must hold the output item.
        for (int i = 0; i < 6; i++)
            assertEquals(ModItems.BONICE_CYAN, items.getRenderedStacks().get("bonice_slot_" + i).stack().method_7909());
        assertEquals(class_2960.method_60655("bonice", "textures/entity/bonice_cart_boss.png"), texture(r));
    }

    @Test
    void villagerHeadLooksHandsHoldAndDragonHeadIsWorn() {
        var r = (BoniceVillagerEntityRenderer) EntityRendererRegistry.createRenderer(ModEntities.BONICE_VILLAGER, ctx);
        BoniceVillagerEntity v = ModEntities.BONICE_VILLAGER.method_5883(t.world);
        // Yaw 10 and pitch 30, with field_6283 at 10 and field_6241 at 50: the head bone must read
        // 30 degrees on X and 40 on Y, the difference 50 − 10, both checked in radians.
        v.method_5808(0.5, 64, 0.5, 10f, 30f);
        v.field_6283 = 10f;
        v.field_6241 = 50f;
        v.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8810));
        // DRAWS is a static list shared across renders, so skull draws are counted against its
        // size at this point.
        int skulls = class_836.DRAWS.size();
        GeoBone head = draw(r, v, "head");
        assertEquals(Math.toRadians(30), head.getRotX(), 1e-5);
        assertEquals(Math.toRadians(40), head.getRotY(), 1e-5);
        assertEquals("animation.idle", playing(v, "movement"));
        var hands = (BlockAndItemGeoLayer<BoniceVillagerEntity>) r.getRenderLayers().get(0);
        assertEquals(class_1802.field_8810, hands.getRenderedStacks().get("right_hand_item").stack().method_7909());
        // The held stack must be drawn at the right_hand_item bone in mode class_811.field_4320.
        assertEquals(class_811.field_4320, hands.getRenderedStacks().get("right_hand_item").mode());
        assertEquals(skulls, class_836.DRAWS.size()); // no head worn, no dragon head
        assertEquals(class_2960.method_60655("bonice", "textures/entity/bonice_villager.png"), texture(r));

        // Second pass: field_8712 goes into slot class_1304.field_6169, a velocity of 0.2 on x
        // sets the movement controller to walk, and the boss texture is switched on.
        v.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8712));
        v.method_18800(0.2, 0, 0);
        v.method_6121(v); // a melee swing triggers the combat animation
        v.setBossTextured(true);
        draw(r, v, "head");
        // The worn item adds exactly one skull draw, whose model is a class_626 and whose
        // animationProgress must be -31.4 on this first render.
        assertEquals(skulls + 1, class_836.DRAWS.size());
        assertInstanceOf(class_626.class, class_836.DRAWS.get(skulls).model());
        assertEquals(-31.4f, class_836.DRAWS.get(skulls).animationProgress()); // jaw closed as the swing starts
        // A second render records another entry at index skulls + 1, and its progress must have
        // risen above -31.4.
        draw(r, v, "head");
        assertTrue(class_836.DRAWS.get(skulls + 1).animationProgress() > -31.4f); // then opening
        assertEquals("animation.walk", playing(v, "movement"));
        assertEquals("animation.combat", playing(v, "combat"));
        assertEquals(class_2960.method_60655("bonice", "textures/entity/bonice_villager_boss.png"), texture(r));
    }
}
