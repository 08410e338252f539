/*
 * Walks the villager to the nearest cart within 16 blocks that has no holder and leashes it once
 * within 1.5 blocks. The goal does not start, or stops, during Black Wind or when the nearest
 * hostile is closer than the cart. While it runs, it switches to whichever free cart is nearest
 * every 10 ticks and repaths after every 20 straight ticks of idle navigation. After leashing,
 * target becomes null, which fails the next continue check, and method_6270 then clears the
 * counters and the path.
 */
package com.melrelix.bonice.entity;

import com.melrelix.bonice.BoniceMod;

import java.util.EnumSet;

import net.minecraft.class_1352;

/**
 * El vendedor busca el carrito libre más cercano y se lo amarra.
 */
public class LeashCartGoal  extends class_1352 {

    private static final double SEARCH_RADIUS = 16.0;
    /**
     * Kept squared so it compares directly with the squared distances: 1.5 blocks gives 2.25.
     */
    private static final double LEASH_DIST_SQ = 1.5 * 1.5;
    private static final double SPEED         = 0.85;

    private final BoniceVillagerEntity villager;
    private BoniceCartEntity target;
    /**
     * Counts straight ticks in which method_6357 holds, and drops to 0 as soon as it fails.
     */
    private int stuckTicks = 0;

    public LeashCartGoal(BoniceVillagerEntity villager) {
        this.villager = villager;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        // En Viento Negro no amarra el carrito.
        if (villager.method_6059(BoniceMod.BLACK_WIND_EFFECT)) return false;
        // The result is stored in target, which method_6269 then navigates to, so this check must
        // run first.
        target = findNearestFreeCart();
        if (target == null) return false;

        double cartDistSq = villager.method_5858(target);
        double hostileDistSq = villager.nearestHostileDistSq();
        // A closer hostile blocks the goal: with the cart at 10 blocks (100) and a hostile at 6
        // (36), it won't start.
        if (hostileDistSq < cartDistSq) return false;

        return true;
    }

    @Override
    public boolean method_6266() {
        if (villager.method_6059(BoniceMod.BLACK_WIND_EFFECT)) return false;
        if (target == null || !target.method_5805()) return false;
        // A cart that has gained a holder in the meantime ends the goal.
        if (target.method_60952() != null) return false;

        double cartDistSq = villager.method_5858(target);
        double hostileDistSq = villager.nearestHostileDistSq();
        if (hostileDistSq < cartDistSq) return false;

        return true;
    }

    private void navigateToTarget() {
        villager.method_5942().method_6337(
                target.method_23317(), target.method_23318(), target.method_23321(), SPEED);
    }

    @Override
    public void method_6269() {
        navigateToTarget();
    }

    @Override
    public void method_6270() {
        target = null;
        stuckTicks = 0;
        villager.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        if (target == null) return;

        villager.method_5988().method_6226(target, 30.0f, 30.0f);

        // Comprueba distancia antes de cualquier navegación
        double distSq = villager.method_5858(target);

        // Cada 10 ticks busca el carrito libre más cercano y renavega
        if (villager.field_6012 % 10 == 0) {
            // Runs when field_6012 is a multiple of 10. The path is restarted even if the nearest
            // cart has not changed.
            BoniceCartEntity nearest = findNearestFreeCart();
            if (nearest != null) target = nearest;
            villager.method_5942().method_6340();
            navigateToTarget();
        }

        // Detecta si está atascado y fuerza re-pathfinding
        if (villager.method_5942().method_6357()) {
            stuckTicks++;
            // Repaths at 20, 40, 60 … idle ticks, so a stuck villager is not sent a new path every
            // tick.
            if (stuckTicks % 20 == 0) {
                villager.method_5942().method_6340();
                navigateToTarget();
            }
        } else {
            stuckTicks = 0;
        }

        // Intenta amarrar
        if (distSq <= LEASH_DIST_SQ) {
            villager.method_5942().method_6340();
            target.method_60964(villager, true);
            // The null target fails method_6266 on the next check, so method_6270 runs and resets
            // the state.
            target = null;
        }
    }

    /**
     * Searches the villager's box grown by 16 blocks each way (a cube, not a sphere), keeps carts
     * that are alive and have no holder, and picks the one with the smallest squared distance, or
     * null if there are none.
     */
    private BoniceCartEntity findNearestFreeCart() {
        return villager.method_37908().method_8390(
                        BoniceCartEntity.class,
                        villager.method_5829().method_1014(SEARCH_RADIUS),
                        cart -> cart.method_5805() && cart.method_60952() == null
                ).stream()
                .min((a, b) -> Double.compare(
                        villager.method_5858(a),
                        villager.method_5858(b)))
                .orElse(null);
    }
}
