/*
 * Checks the bonice items: the creative tab order, the food and effects a plain bonice gives, the
 * purple teleport along the look or short of a block, and bright pink clearing mob targets. eat
 * holds a two-item stack, so eating one bonice leaves exactly one, which the green test relies on.
 */
package com.melrelix.bonice.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrelix.bonice.TestWorld;
import com.melrelix.bonice.entity.BoniceVillagerEntity;
import com.melrelix.bonice.entity.ModEntities;
import com.melrelix.bonice.mixin.MobEntityAccessor;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2824;
import net.minecraft.class_2886;
import net.minecraft.class_4135;
import net.minecraft.class_7706;

import org.junit.jupiter.api.Test;

class BoniceItemsTest {

    /** The player right-clicks with the item in the main hand and holds it for its use time. */
    static void eat(TestWorld t, class_1792 item) {
        // Uses two items so the hand is not left empty and the remaining count can be checked.
        class_1799 stack = new class_1799(item, 2);
        t.player.method_6122(class_1268.field_5808, stack);
        t.player.field_13987.method_12065(new class_2886(class_1268.field_5808, 0, 0f, 0f));
        t.tick(item.method_7881(stack, t.player));
    }

    @Test
    void creativeTabsListTheBonicesInOrderAndTheEggs() {
        // The entries must be rebuilt with updateEntries before method_47313 lists them.
        class_1761 food = class_1761.forKey(class_7706.field_41061);
        food.updateEntries();
        assertEquals(List.of(ModItems.BONICE_WHITE, ModItems.BONICE_YELLOW, ModItems.BONICE_ORANGE, ModItems.BONICE_RED,
                ModItems.BONICE_GREEN, ModItems.BONICE_BLUE, ModItems.BONICE_CYAN, ModItems.BONICE_BROWN,
                ModItems.BONICE_LIGHTPINK, ModItems.BONICE_LIME, ModItems.BONICE_PURPLE, ModItems.BONICE_BRIGHTPINK,
                ModItems.BONICE_BLACK), food.method_47313().stream().map(class_1799::method_7909).toList());
        class_1761 eggs = class_1761.forKey(class_7706.field_40205);
        eggs.updateEntries();
        assertEquals(List.of(ModItems.BONICE_VILLAGER_SPAWN_EGG, ModItems.BONICE_CART_SPAWN_EGG),
                eggs.method_47313().stream().map(class_1799::method_7909).toList());
    }

    @Test
    void eatingAPlainBoniceFeedsAndGivesItsEffects() {
        TestWorld t = new TestWorld();
        // Food starts at 10 and must reach 14. Saturation is expected at 5 + 4 × 0.4 × 2 = 8.2.
        t.player.method_7344().method_7580(10);
        eat(t, ModItems.BONICE_GREEN);
        assertEquals(14, t.player.method_7344().method_7586());
        assertEquals(5f + 4 * 0.4f * 2, t.player.method_7344().method_7589(), 1e-4);
        assertEquals(0, t.player.method_6112(class_1294.field_5926).method_5578());
        assertEquals(1, t.player.method_6112(class_1294.field_5917).method_5578());
        // field_5917 must be at amplifier 1 for 1200 ticks.
        assertEquals(1200, t.player.method_6112(class_1294.field_5917).method_5584());
        assertEquals(1, t.player.method_6047().method_7947());
    }

    @Test
    void purpleTeleportsTenBlocksAlongTheLookOrShortOfAWallOrOntoTheFloorLookedAt() {
        TestWorld t = new TestWorld();
        // From (0.5, 64, 0.5) with yaw 0 and pitch 0, the player lands ten blocks along z at 10.5,
        // at the same height.
        eat(t, ModItems.BONICE_PURPLE);
        assertEquals(0.5, t.player.method_23317(), 1e-6);
        assertEquals(10.5, t.player.method_23321(), 1e-6);
        assertEquals(64, t.player.method_23318(), 1e-6);

        t.player.method_5808(0.5, 64, 0.5, 0f, 0f);
        // A stone block at z 5, one block above the feet, stops the teleport at z 4.4.
        t.world.method_8501(new class_2338(0, 65, 5), class_2246.field_10340.method_9564());
        eat(t, ModItems.BONICE_PURPLE);
        assertEquals(5 - 0.6, t.player.method_23321(), 1e-9);
        assertEquals(64, t.player.method_23318(), 1e-6);

        // With pitch 45 the look meets the floor, so the player ends past z 1 and not below y 64.
        t.player.method_5808(0.5, 64, 0.5, 0f, 45f);
        eat(t, ModItems.BONICE_PURPLE);
        assertTrue(t.player.method_23321() > 1 && t.player.method_23318() >= 64);
    }

    @Test
    void brightPinkMakesNearbyMobsDropTheirTargetAndTargetGoals() {
        TestWorld t = new TestWorld();
        BoniceVillagerEntity villager = t.spawn(ModEntities.BONICE_VILLAGER, 3.5, 64, 0.5);
        // The villager needs one tick, then the hit and two more ticks, before it targets the
        // player and has a target goal that passes method_19056.
        t.tick(1);
        t.player.field_13987.method_12062(class_2824.method_34206(villager, false));
        t.tick(2);
        assertSame(t.player, villager.method_5968());
        assertTrue(((MobEntityAccessor) villager).getTargetSelector().method_35115().stream().anyMatch(class_4135::method_19056));

        // Eating clears the target and leaves no target goal passing method_19056. It also records
        // a particle entry of field_11204 with count 2000.
        eat(t, ModItems.BONICE_BRIGHTPINK);
        assertNull(villager.method_5968());
        assertTrue(((MobEntityAccessor) villager).getTargetSelector().method_35115().stream().noneMatch(class_4135::method_19056));
        assertTrue(t.world.particles.stream().anyMatch(p -> p.effect() == class_2398.field_11204 && p.count() == 2000));
    }
}
