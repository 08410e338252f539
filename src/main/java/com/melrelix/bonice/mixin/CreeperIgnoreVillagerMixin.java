/*
 * Mixin into class_1548 that overrides method_5980. A BoniceVillagerEntity target returns at once
 * without reaching the superclass method, and every other argument is passed through unchanged.
 */
package com.melrelix.bonice.mixin;

import com.melrelix.bonice.entity.BoniceVillagerEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1548;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;

/**
 * このミキシンでクリーパーが BoniceVillagerEntity をターゲットにしないよう制御する。
 */
@Mixin(class_1548.class)
public abstract class CreeperIgnoreVillagerMixin extends class_1308 {

    protected CreeperIgnoreVillagerMixin(class_1299<? extends class_1308> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Override
    public void method_5980(class_1309 target) {
        // This is the only argument that is filtered; everything else goes to super.
        if (target instanceof BoniceVillagerEntity) return;
        super.method_5980(target);
    }
}
