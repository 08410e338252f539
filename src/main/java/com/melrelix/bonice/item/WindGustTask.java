/*
 * Queues wind gusts and moves each one forward one step per server tick. launch adds a gust to
 * INCOMING. The END_SERVER_TICK handler set up by register moves INCOMING into PENDING and calls
 * tickGust on each gust. tickGust spawns particles, hits entities near the gust's current point
 * and re-queues the gust until its last step. Every record of one gust shares the same alreadyHit
 * set, so each entity is handled at most once per gust. Gusts are only processed after register
 * has been called.
 */
package com.melrelix.bonice.item;

import com.melrelix.bonice.entity.BoniceCartEntity;
import com.melrelix.bonice.entity.BoniceVillagerEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Launches an air current from the shooter's eye position along its look direction.
 * The gust travels RANGE blocks over TOTAL_STEPS ticks (RANGE_BOSS blocks over
 * TOTAL_STEPS_BOSS ticks while the shooter's boss fight is active).
 * Any living entity other than the shooter within the swept area takes damage
 * once and is knocked away.
 */
public final class WindGustTask {

    /**
     * Immutable snapshot of one gust. currentStep counts the steps already done. Each tick builds
     * a new record but passes along the same alreadyHit set.
     */
    private record PendingGust(
            class_3218 world,
            class_243 origin,
            class_243 direction,
            float damage,
            class_1309 shooter,
            int currentStep,
            int totalSteps,
            Set<UUID> alreadyHit,
            int range
    ) {}

    /**
     * Gusts being moved forward this tick, rebuilt from scratch after each pass.
     */
    private static final List<PendingGust> PENDING  = new ArrayList<>();
    /**
     * launch writes only here, so a gust launched while PENDING is being looped over does not
     * change that list mid-loop.
     */
    private static final List<PendingGust> INCOMING = new ArrayList<>();

    /**
     * A normal gust covers 10 blocks in 10 steps, 1 block per tick. A boss gust covers 64 blocks
     * in 32 steps, 2 blocks per tick.
     */
    private static final int RANGE       = 10;
    private static final int RANGE_BOSS  = 64;
    private static final int TOTAL_STEPS = 10;
    private static final int TOTAL_STEPS_BOSS = 32;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Gusts launched since the last tick join now and take their first step in this same
            // pass.
            PENDING.addAll(INCOMING);
            INCOMING.clear();

            if (PENDING.isEmpty()) return;

            // Only gusts that tickGust re-adds to this list survive; a finished gust is simply
            // left out.
            List<PendingGust> next = new ArrayList<>();
            for (PendingGust gust : PENDING) {
                tickGust(gust, next);
            }
            PENDING.clear();
            PENDING.addAll(next);
        });
    }

    public static void launch(class_3218 world, class_1309 shooter, float damage) {
        // The boss values apply only when the shooter is a BoniceVillagerEntity whose
        // getRamirezBoss().isBossActive() is true.
        boolean boss = shooter instanceof BoniceVillagerEntity v && v.getRamirezBoss().isBossActive();
        int range = boss ? RANGE_BOSS : RANGE;
        int steps = boss ? TOTAL_STEPS_BOSS : TOTAL_STEPS;
        class_243 origin    = shooter.method_33571();
        class_243 direction = shooter.method_5828(1.0F).method_1029();
        // Origin and direction are fixed at launch, so the gust keeps its line even if the shooter
        // moves.
        INCOMING.add(new PendingGust(world, origin, direction, damage, shooter, 0, steps, new HashSet<>(), range));
    }

    private static void tickGust(PendingGust gust, List<PendingGust> next) {
        int step = gust.currentStep() + 1;
        // Fraction of the path reached. For example, step 5 of 10 with range 10 gives t = 0.5, so
        // pos = origin + direction × 5.
        double t = (double) step / gust.totalSteps();

        class_243 pos = gust.origin().method_1019(gust.direction().method_1021(gust.range() * t));

        // Swirling particle column
        gust.world().method_14199(class_2398.field_11204,
                pos.field_1352, pos.field_1351, pos.field_1350, 5, 0.1, 0.1, 0.1, 0.01);
        gust.world().method_14199(class_2398.field_11227,
                pos.field_1352, pos.field_1351, pos.field_1350, 1, 0.1, 0.1, 0.1, 0.0);

        // Damage entities near the current position
        boolean shooterIsVillager = gust.shooter() instanceof BoniceVillagerEntity;
        // Box reaching 1 block out on every axis from pos. It excludes the shooter, entities
        // already in alreadyHit, entities failing method_5805, and BoniceCartEntity targets when a
        // BoniceVillagerEntity fired the gust.
        List<class_1309> hit = gust.world().method_8390(
                class_1309.class,
                new class_238(pos.field_1352 - 1, pos.field_1351 - 1, pos.field_1350 - 1,
                        pos.field_1352 + 1, pos.field_1351 + 1, pos.field_1350 + 1),
                e -> e.method_5805()
                        && e != gust.shooter()
                        && !gust.alreadyHit().contains(e.method_5667())
                        && !(shooterIsVillager && e instanceof BoniceCartEntity));
        for (var target : hit) {
            // A blocked target takes no damage or push, but it is still marked as hit so later
            // steps skip it.
            if (DragonBreathTask.isBlocked(target, gust.origin())) {
                DragonBreathTask.triggerShieldBlock(gust.world(), target, gust.origin());
                gust.alreadyHit().add(target.method_5667());
                continue;
            }
            // The damage source depends on the shooter: a class_3222 goes to method_48802, and any
            // other shooter is cast to class_1308 for method_48812.
            if (gust.shooter() instanceof class_3222 player) {
                target.method_5643(gust.world().method_48963().method_48802(player), gust.damage());
            } else {
                target.method_5643(gust.world().method_48963().method_48812((class_1308) gust.shooter()), gust.damage());
            }
            // Adds 0.6 times the gust direction to the target's current velocity rather than
            // replacing it.
            target.method_18799(target.method_18798().method_1019(gust.direction().method_1021(0.6)));
            target.field_6037 = true;
            gust.alreadyHit().add(target.method_5667());
        }

        // The last step is not re-queued. With totalSteps 10, steps 1 through 10 run on ten ticks
        // in a row.
        if (step < gust.totalSteps()) {
            next.add(new PendingGust(gust.world(), gust.origin(), gust.direction(),
                    gust.damage(), gust.shooter(), step, gust.totalSteps(), gust.alreadyHit(), gust.range()));
        }
    }
}
