/*
 * Hooks the start of class_1308.method_5932. For the two entity types, a call with dropItem true
 * runs again with dropItem false, and the original call is then cancelled.
 */
package com.melrelix.bonice.mixin;

import com.melrelix.bonice.entity.BoniceCartEntity;
import com.melrelix.bonice.entity.BoniceVillagerEntity;

import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * BoniceCartEntity / BoniceVillagerEntity のリード解除時に
 * リードアイテムがドロップしないようにする。
 * dropItem=true の呼び出しを dropItem=false に書き換えてドロップを防ぐ。
 */
@Mixin(class_1308.class)
public class MobEntityLeashMixin {

    @Inject(method = "method_5932", at = @At("HEAD"), cancellable = true)
    private void bonice_detachLeash(boolean sendPacket, boolean dropItem, CallbackInfo ci) {
        // This early return also ends the recursion: the re-call at the line below passes false
        // and leaves here.
        if (!dropItem) return; // ドロップ不要な呼び出しはそのままにする

        class_1308 self = (class_1308) (Object) this;
        if (self instanceof BoniceCartEntity || self instanceof BoniceVillagerEntity) {
            // リード解除だけ行いドロップはしない
            self.method_5932(sendPacket, false);
            // Without the cancel, the original body would still run with dropItem true after the
            // re-call finished.
            ci.cancel();
        }
    }
}
