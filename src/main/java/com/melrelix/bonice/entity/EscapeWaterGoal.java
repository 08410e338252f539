package com.melrelix.bonice.entity;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_3486;

/**
 * El vendedor huye del agua cuando pierde oxígeno.
 *
 * Si el aire cae por debajo de PANIC_AIR_FRACTION del máximo mientras está
 * sumergido, salta hacia la superficie. Tras salir del agua sigue activo
 * hasta recuperar el aire completo.
 */
public class EscapeWaterGoal extends class_1352 {

    /** Fracción del aire máximo a partir de la cual entra en pánico (0.0–1.0). */
    private static final float PANIC_AIR_FRACTION = 0.30f;

    private final BoniceVillagerEntity villager;

    /** Verdadero mientras la criatura recupera el aire tras salir del agua. */
    private boolean recovering = false;

    public EscapeWaterGoal(BoniceVillagerEntity villager) {
        this.villager = villager;
        // The escape jump runs every tick while the goal is active, so it claims this control.
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18407));
    }

    // ── Criterios de activación ───────────────────────────────────────────────

    @Override
    public boolean method_6264() {
        // Once recovering, the goal restarts on its own even on land until the air is full.
        if (recovering) {
            return true;
        }
        if (!villager.method_5777(class_3486.field_15517)) return false;
        // Example: with 300 maximum air, panic starts below 90.
        return villager.method_5669() < villager.method_5748() * PANIC_AIR_FRACTION;
    }

    @Override
    public boolean method_6266() {
        // Ya no está sumergido → pasa a recuperar aire.
        if (!villager.method_5777(class_3486.field_15517)) {
            // Leaving the water switches to recovery, which holds the goal until the air is
            // refilled rather than ending it at once.
            recovering = true;
        }
        // Aire completo alcanzado → terminar.
        if (recovering && villager.method_5669() >= villager.method_5748()) {
            recovering = false;
            return false;
        }
        return true;
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public void method_6270() {
        // Clears recovery when interrupted, so a cancelled goal does not restart by itself on its
        // next check.
        recovering = false;
    }

    @Override
    public void method_6268() {
        // Salta en cada tick para subir hacia la superficie.
        villager.method_5993().method_6233();
    }
}
