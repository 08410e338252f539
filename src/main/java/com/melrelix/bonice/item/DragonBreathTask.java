/*
 * Animates delayed breath attacks. Each schedule call queues a PendingBreath in the shared static
 * PENDING list, and the handler installed by register advances every queued entry once at the end
 * of each server tick. Each tick draws particles a growing fraction of the way from the fixed
 * origin to the target's current method_33571 point. On the final step the breath either plays a
 * shield block for a guarding player or deals 20 damage and calls method_5639. Queued entries do
 * nothing until register has installed the handler.
 */
package com.melrelix.bonice.item;

import com.melrelix.bonice.advancement.BoniceAdvancements;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class DragonBreathTask {

    /**
     * Records are immutable, so progress is kept by replacing each entry with a copy whose
     * currentStep is one higher.
     */
    private static final List<PendingBreath> PENDING = new ArrayList<>();

    /**
     * shooter may be null; attacker is only consulted when shooter is null.
     */
    private record PendingBreath(
            class_3218 world,
            class_243 origin,
            class_1309 target,
            int currentStep,
            int totalSteps,
            int particlesPerStep,
            class_3222 shooter,
            class_1309 attacker
    ) { }

    /** Registra el tick handler. Llamar una sola vez en onInitialize(). */
    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (PENDING.isEmpty()) return;

            // Survivors are gathered in next and swapped in after the loop, so PENDING is not
            // modified while it is being iterated.
            Iterator<PendingBreath> it = PENDING.iterator();
            List<PendingBreath> next = new ArrayList<>();

            while (it.hasNext()) {
                PendingBreath task = it.next();
                tick(task);
                // For example, with totalSteps 15 a task is ticked at steps 1 through 15, fifteen
                // ticks in all, then dropped.
                if (task.currentStep() < task.totalSteps()) {
                    next.add(new PendingBreath(
                            task.world(), task.origin(), task.target(),
                            task.currentStep() + 1, task.totalSteps(),
                            task.particlesPerStep(), task.shooter(), task.attacker()
                    ));
                }
            }
            PENDING.clear();
            PENDING.addAll(next);
        });
    }

    public static void schedule(class_3218 world, class_243 origin, class_1309 target,
                                 int totalSteps, int particlesPerStep) {
        // With no shooter and no attacker, the final hit falls through to the method_48831 source.
        schedule(world, origin, target, totalSteps, particlesPerStep, null, null);
    }

    public static void schedule(class_3218 world, class_243 origin, class_1309 target,
                                 int totalSteps, int particlesPerStep, class_3222 shooter) {
        // The player counts as both shooter and attacker.
        schedule(world, origin, target, totalSteps, particlesPerStep, shooter, shooter);
    }

    public static void schedule(class_3218 world, class_243 origin, class_1309 target,
                                 int totalSteps, int particlesPerStep,
                                 class_3222 shooter, class_1309 attacker) {
        // Steps start at 1, so totalSteps must be at least 1; with 1, the breath lands at the next
        // server tick end.
        PENDING.add(new PendingBreath(world, origin, target, 1, totalSteps, particlesPerStep, shooter, attacker));
    }

    /** Devuelve true si el objetivo es un jugador que está bloqueando mirando hacia el atacante. */
    static boolean isBlocked(class_1309 target, class_243 attackOrigin) {
        if (!(target instanceof class_1657 player)) return false;
        if (!player.method_6039()) return false;

        // This is the unit vector from the target to the attack origin. An origin straight ahead
        // of where the player faces gives a positive dot product, and one directly behind gives a
        // negative one.
        class_243 toAttack = attackOrigin.method_1020(target.method_19538()).method_1029();
        class_243 facing   = target.method_5828(1f);
        return toAttack.method_1026(facing) > 0.0;
    }

    /** Reproduce los efectos visuales/sonoros de bloqueo de escudo. */
    static void triggerShieldBlock(class_3218 world, class_1309 target, class_243 attackOrigin) {
        // The last argument is 0.8 plus 0.4 times method_43057's value, so the pitch varies per
        // block.
        world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_15150, class_3419.field_15248,
                1f, 0.8f + world.method_8409().method_43057() * 0.4f);

        // The particles are centred half of method_17682 above the target's y.
        world.method_14199(class_2398.field_11205,
                target.method_23317(), target.method_23318() + target.method_17682() * 0.5, target.method_23321(),
                8, 0.3, 0.3, 0.3, 0.1);
    }

    // ── Tick interno ──────────────────────────────────────────────────────────

    private static void tick(PendingBreath task) {
        class_1309 target = task.target();
        // A dead target skips drawing and damage, but its task is still advanced and requeued
        // until its steps run out.
        if (!target.method_5805()) return;

        class_3218 world   = task.world();
        // This is read every tick so the trail follows a moving target, while origin stays where
        // the breath began.
        class_243 dest     = target.method_33571();
        class_243 origin   = task.origin();

        // For example, step 5 of 15 gives 0.333, placing the particles a third of the way from
        // origin to dest.
        float  progress = (float) task.currentStep() / task.totalSteps();
        class_243 pos   = origin.method_35590(dest, progress);

        world.method_14199(class_2398.field_11216,
                pos.field_1352, pos.field_1351, pos.field_1350,
                task.particlesPerStep(), 0.1, 0.1, 0.1, 0.05);

        if (task.currentStep() >= task.totalSteps()) {
            // Blocking is judged against the start point, not the particle position. A block ends
            // the hit with no damage and no method_5639 call.
            if (isBlocked(target, task.origin())) {
                triggerShieldBlock(world, target, task.origin());
                return;
            }
            // This is captured before damage, so a kill by this hit is told apart from a target
            // that was already dead.
            boolean wasAlive = target.method_5805();

            // The source is chosen in this order: player shooter first, then a class_1308
            // attacker, otherwise the generic method_48831 source.
            if (task.shooter() != null) {
                target.method_5643(world.method_48963().method_48802(task.shooter()), 20f);
            } else if (task.attacker() instanceof class_1308 mob) {
                target.method_5643(world.method_48963().method_48812(mob), 20f);
            } else {
                target.method_5643(world.method_48963().method_48831(), 20f);
            }

            // This is applied after damage whether or not the target survived.
            target.method_5639(6.0f);

            // Credit goes only to a player shooter, and only for a death caused by this hit.
            if (wasAlive && !target.method_5805() && task.shooter() != null) {
                BoniceAdvancements.onBreathKill(world, task.shooter());
            }
        }
    }
}
