/*
 * Spawns mobs in a TestWorld and checks two behaviours: which targets hostiles pick around the
 * villager, and what a leash drops when it comes off. The targeting test reads a goal selector
 * through MobEntityAccessor. The leash test counts lead items lying in a box around the floor.
 */
package com.melrelix.bonice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrelix.bonice.mixin.MobEntityAccessor;
import com.melrelix.bonice.entity.BoniceCartEntity;
import com.melrelix.bonice.entity.BoniceVillagerEntity;
import com.melrelix.bonice.entity.ModEntities;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1400;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_7260;

import org.junit.jupiter.api.Test;

class MixinsTest {

    @Test
    void hostilesTargetTheVillagerButCreepersNever() {
        TestWorld t = new TestWorld();
        BoniceVillagerEntity villager = t.spawn(ModEntities.BONICE_VILLAGER, 8, 64, 8);
        class_7260 warden = t.spawn(class_1299.field_38095, 12, 64, 8);
        // Requires a goal in the warden's target selector whose wrapped goal is a class_1400;
        // after one tick the warden must be targeting the villager.
        assertTrue(((MobEntityAccessor) warden).getTargetSelector().method_35115().stream()
                .anyMatch(g -> g.method_19058() instanceof class_1400<?>));
        t.tick(1);
        assertSame(villager, warden.method_5968());

        class_1548 creeper = t.spawn(class_1299.field_6046, 10, 64, 10);
        // The same method_5980 call leaves method_5968 null for the villager and sets it for the
        // player, so only the villager is refused as a target.
        creeper.method_5980(villager);
        assertNull(creeper.method_5968());
        creeper.method_5980(t.player);
        assertSame(t.player, creeper.method_5968());
    }

    @Test
    void detachingOrBreakingTheLeashOfCartOrVillagerDropsNoLead() {
        TestWorld t = new TestWorld();
        BoniceCartEntity cart = t.spawn(ModEntities.BONICE_CART, 2, 64, 2);
        BoniceVillagerEntity villager = t.spawn(ModEntities.BONICE_VILLAGER, 3, 64, 2);
        class_1548 creeper = t.spawn(class_1299.field_6046, 4, 64, 4);
        cart.method_60964(villager, true);
        // Leashes the cart to the villager, then calls method_5932 with both flags true; no lead
        // item may appear.
        cart.method_5932(true, true);
        assertEquals(0, leads(t));

        // Second case: cart to villager, villager and creeper to the player, then the cart moved
        // 14 blocks away on x and the player removed, so a single tick must end all three leashes.
        cart.method_60964(villager, true);
        villager.method_60964(t.player, true);
        creeper.method_60964(t.player, true);
        cart.method_5859(16, 64, 2);
        t.player.method_5650(class_1297.class_5529.field_26999);
        t.tick(1);
        assertNull(cart.method_60952());
        assertNull(villager.method_60952());
        assertNull(creeper.method_60952());
        // Only the creeper's leash may leave a lead, so exactly one lies on the floor; the cart's
        // and the villager's leashes drop none.
        assertEquals(1, leads(t));
    }

    /**
     * Counts item entities whose stack is field_8719 in a box from -30 to 30 on x and z and from 0
     * to 100 on y, which covers every spawn point these tests use.
     */
    private static long leads(TestWorld t) {
        return t.world.method_8390(class_1542.class, new class_238(-30, 0, -30, 30, 100, 30),
                e -> e.method_6983().method_31574(class_1802.field_8719)).size();
    }
}
