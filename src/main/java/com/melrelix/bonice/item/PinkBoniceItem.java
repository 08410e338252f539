/*
 * Runs the base method_7861 first and returns its result. Only on the branch where
 * world.method_8608() is false does it set the user's health to the method_6063 value and fire the
 * breaths. A class_3222 user also gets the cooldown and notifies BoniceAdvancements. Each breath
 * is a DragonBreathTask entry, so damage lands 15 server ticks later rather than at once.
 */
package com.melrelix.bonice.item;

import com.melrelix.bonice.advancement.BoniceAdvancements;

import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Bonice Rosa claro — al comerlo, restaura la vida y lanza un aliento de dragón
 * hacia los enemigos cercanos.
 * Cooldown de 10 segundos entre usos.
 */
public class PinkBoniceItem extends GlintBoniceItem {

    private static final double SEARCH_RADIUS = 16.0;
    private static final int TRAVEL_TICKS     = 15;
    private static final int PARTICLES_STEP   = 20;
    private static final int COOLDOWN_TICKS   = 200;  // 10 segundos

    public PinkBoniceItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        class_1799 result = super.method_7861(stack, world, user);

        if (!world.method_8608()) {
            // Healing happens before the breath is aimed, whether or not any target is found.
            user.method_6033(user.method_6063());
            launchBreathAtEnemies(user, (class_3218) world);
            if (user instanceof class_3222 sp) {
                // The cooldown and advancement apply only to class_3222 users. A mob eating this
                // gets neither.
                sp.method_7357().method_7906(this, COOLDOWN_TICKS);
                BoniceAdvancements.onPinkEaten((class_3218) world, sp);
            }
        }

        return result;
    }

    private void launchBreathAtEnemies(class_1309 user, class_3218 world) {
        List<class_1309> targets = world.method_8390(
                class_1309.class,
                user.method_5829().method_1014(SEARCH_RADIUS),
                entity -> {
                    // Dead entities and the user are excluded first. An entity then counts if it
                    // is a class_1308 whose method_5968 is the user, or its method_6065 is the
                    // user, or the user is a mob whose own method_5968 is that entity.
                    if (!entity.method_5805() || entity == user) return false;
                    if (entity instanceof class_1308 mob && mob.method_5968() == user) return true;
                    if (entity.method_6065() == user) return true;
                    if (user instanceof class_1308 mobUser && mobUser.method_5968() == entity) return true;
                    return false;
                }
        );

        // With no targets, no sound plays and nothing is queued.
        if (targets.isEmpty()) return;

        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14671, class_3419.field_15251, 2.0f, 0.8f);
        world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                class_3417.field_14934, class_3419.field_15251, 1.0f, 0.8f);

        // Non-player users pass a null shooter. DragonBreathTask then uses the mob or generic
        // damage source and grants no advancement.
        class_3222 shooter = (user instanceof class_3222 sp) ? sp : null;
        for (class_1309 target : targets) {
            // One task is queued per target, all starting from the user's method_33571 point: 15
            // steps of 20 particles each.
            DragonBreathTask.schedule(world, user.method_33571(), target, TRAVEL_TICKS, PARTICLES_STEP, shooter, user);
        }
    }
}
