package com.melrelix.bonice.mixin;

import com.melrelix.bonice.BoniceMod;
import com.melrelix.bonice.item.WindGustState;
import com.melrelix.bonice.item.WindGustTask;

import net.minecraft.class_1268;
import net.minecraft.class_2879;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Launches a wind gust on main-hand swings while the player has the
 * black wind effect.
 * Suppresses the swing if a right-click interaction flagged it.
 */
@Mixin(value = class_3244.class, priority = 900)
public class SwingInAirMixin {

    @Shadow public class_3222 field_14140;

    /**
     * Runs at HEAD, before the rest of the swing packet handling.
     */
    @Inject(method = "method_12052", at = @At("HEAD"))
    private void bonice_onHandSwing(class_2879 packet, CallbackInfo ci) {
        if (packet.method_12512() != class_1268.field_5808) return;
        if (!field_14140.method_6059(BoniceMod.BLACK_WIND_EFFECT)) return;

        // Right-click set the flag — consume it, suppress this swing
        if (WindGustState.INTERACTING.remove(field_14140.method_5667())) return;

        class_3218 world = field_14140.method_51469();
        float damage = (float) field_14140.method_45325(class_5134.field_23721);
        // Same rule as PlayerAttackMixin: 4 gives 4, and 0.8 gives 0.4.
        float gustDamage = damage > 1f ? damage : damage * 0.5f;
        WindGustTask.launch(world, field_14140, gustDamage);
    }
}
