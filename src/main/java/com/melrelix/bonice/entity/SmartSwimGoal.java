/*
 * Keeps the villager afloat by repeating a jump every tick while its block holds either of two
 * fluid tags. It steps aside whenever a live target, or a cart within 16 blocks that passes the
 * query filter, is submerged or lower than the villager. Both check methods use the same
 * condition, so the goal ends as soon as that condition fails.
 */
package com.melrelix.bonice.entity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_3486;
import net.minecraft.class_3610;

public class SmartSwimGoal extends class_1352 {
    private final BoniceVillagerEntity villager;

    public SmartSwimGoal(BoniceVillagerEntity villager) {
        this.villager = villager;
        // Claims one control flag, so the goal scheduler won't run this alongside goals that need
        // the same flag.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18407));
    }

    @Override
    public boolean method_6264() {
        // Only run while in fluid and nothing worth diving for is nearby
        return isInFluid() && !hasUnderwaterObjective();
    }

    @Override
    public boolean method_6266() {
        // Run as long as in fluid with nothing to dive for
        return isInFluid() && !hasUnderwaterObjective();
    }

    @Override
    public void method_6268() {
        // Keep jumping to stay afloat
        this.villager.method_5993().method_6233();
    }

    private boolean isInFluid() {
        // Only the block at the villager's own position is tested, not the blocks around it.
        class_3610 fluid = villager.method_37908().method_8316(villager.method_24515());
        return fluid.method_15767(class_3486.field_15517) || fluid.method_15767(class_3486.field_15518);
    }

    private boolean hasUnderwaterObjective() {
        class_1309 target = villager.method_5968();
        if (target != null && target.method_5805()) {
            // Hostile is underwater?
            if (isSubmerged(target))
                return true;
            // Hostile is below us?
            if (target.method_23318() < villager.method_23318() - 0.5)
                return true;
        }
        
        // Any nearby carts submerged or below us?
        List<BoniceCartEntity> carts = villager.method_37908().method_8390(
            BoniceCartEntity.class,
            villager.method_5829().method_1014(16),
            c -> c.method_60952() == null
        );
        for (BoniceCartEntity cart : carts) {
            // The 0.5 margin ignores small height gaps: with the villager at y 64, a cart at 63.4
            // counts but one at 63.6 does not.
            if (isSubmerged(cart) || cart.method_23318() < villager.method_23318() - 0.5) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Uses the same two-tag test as isInFluid, but for any entity's own block.
     */
    private boolean isSubmerged(class_1297 entity) {
        class_3610 fluid = entity.method_37908().method_8316(entity.method_24515());
        return fluid.method_15767(class_3486.field_15517) || fluid.method_15767(class_3486.field_15518);
    }
}
