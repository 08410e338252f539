/*
 * Redirects the method_5706 call made inside class_9817.method_60959. For a BoniceCartEntity or
 * BoniceVillagerEntity the call is skipped and null is returned. Any other entity still gets the
 * normal method_5706 call with the same item.
 */
package com.melrelix.bonice.mixin;

import com.melrelix.bonice.entity.BoniceCartEntity;
import com.melrelix.bonice.entity.BoniceVillagerEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1935;
import net.minecraft.class_9817;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * BoniceCartEntity / BoniceVillagerEntity のリードが外れたときのアイテムドロップを
 * キャンセルしてリードドロップを防ぐ。
 */
@Mixin(class_9817.class)
public interface LeashableDropMixin {

    @Redirect(
        method = "method_60959",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/class_1297;method_5706(Lnet/minecraft/class_1935;)Lnet/minecraft/class_1542;")
    )
    private static class_1542 bonice_cancelLeadDrop(class_1297 entity, class_1935 item) {
        if (entity instanceof BoniceCartEntity || entity instanceof BoniceVillagerEntity) {
            // At this call site, null stands in for the class_1542 that method_5706 would
            // otherwise have returned.
            return null;
        }
        return entity.method_5706(item);
    }
}
