package com.melrelix.bonice.mixin;

import com.melrelix.bonice.BoniceMod;
import com.melrelix.bonice.item.WindGustTask;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_243;
import net.minecraft.class_2824;
import net.minecraft.class_2879;
import net.minecraft.class_2885;
import net.minecraft.class_2886;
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
 * Swing-based gust: fires when the player HAS the effect,
 * swings the main hand, and did NOT just right-click a block, item or entity.
 * Injected at RETURN: a packet that arrives on the network thread is handed to the
 * server thread and ends early on the network thread, so these run only on the server thread.
 */
@Mixin(class_3244.class)
public class PlayerAttackMixin {

    @Shadow public class_3222 field_14140;

    /**
     * Keyed by player UUID; entries are overwritten but never removed. The plain HashMap relies on
     * every handler here running on the server thread.
     */
    private static final Map<UUID, Long> LAST_RIGHT_CLICK = new HashMap<>();
    /**
     * Any main-hand swing within 200 ms of a block, item or entity right-click counts as part of
     * that interaction and fires no gust.
     */
    private static final long SUPPRESS_MS = 200L;

    private void markRightClick() {
        LAST_RIGHT_CLICK.put(field_14140.method_5667(), System.currentTimeMillis());
    }

    @Inject(method = "method_12046", at = @At("RETURN"))
    private void bonice_blockInteract(class_2885 packet, CallbackInfo ci) {
        markRightClick();
    }

    @Inject(method = "method_12065", at = @At("RETURN"))
    private void bonice_itemInteract(class_2886 packet, CallbackInfo ci) {
        markRightClick();
    }

    @Inject(method = "method_12062", at = @At("RETURN"))
    private void bonice_entityInteract(class_2824 packet, CallbackInfo ci) {
        packet.method_34209(new class_2824.class_5908() {
            @Override public void method_34219(class_1268 hand) { markRightClick(); }
            @Override public void method_34220(class_1268 hand, class_243 hitPos) { markRightClick(); }
            // A left click is not recorded, so an attack swing can still launch a gust.
            @Override public void method_34218() { /* left click — handled by the swing handler */ }
        });
    }

    @Inject(method = "method_12052", at = @At("RETURN"))
    private void bonice_onSwing(class_2879 packet, CallbackInfo ci) {
        // Off-hand swings never launch a gust.
        if (packet.method_12512() != class_1268.field_5808) return;
        if (!field_14140.method_6059(BoniceMod.BLACK_WIND_EFFECT)) return;

        Long last = LAST_RIGHT_CLICK.get(field_14140.method_5667());
        // A null value means this player has not right-clicked since the map was created.
        if (last != null && System.currentTimeMillis() - last < SUPPRESS_MS) return;

        class_3218 world = field_14140.method_51469();
        float damage = (float) field_14140.method_45325(class_5134.field_23721);
        // Values above 1 are used unchanged, so an attribute of 4 gives 4. Otherwise the value is
        // halved, so 1 gives 0.5.
        float gustDamage = damage > 1f ? damage : damage * 0.5f;
        WindGustTask.launch(world, field_14140, gustDamage);
    }
}
