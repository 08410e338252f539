/*
 * Registers the villager and cart entity types, gives them default attributes, and hooks a world
 * tick listener that now and then spawns the villager near players. register() must be called once
 * at startup; the static type fields are set up on first class access, before register() uses
 * them. Every 6000 world ticks, each player gets an 8% roll. Inside a village it tries 15 spots
 * within 24 blocks that must themselves be in a village; elsewhere it tries 10 spots 16–32 blocks
 * away on at least one axis. Each roll spawns at most one villager for that player.
 */
package com.melrelix.bonice.entity;

import com.melrelix.bonice.BoniceMod;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1429;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_3989;
import net.minecraft.class_5134;
import net.minecraft.class_5819;
import net.minecraft.class_7045;
import net.minecraft.class_7923;

public final class ModEntities {

    private ModEntities() {}

    /**
     * Villager hitbox is 0.6 wide by 1.95 tall.
     */
    public static final class_1299<BoniceVillagerEntity> BONICE_VILLAGER =
            class_2378.method_10230(
                    class_7923.field_41177,
                    BoniceMod.id("bonice_villager"),
                    class_1299.class_1300
                            .method_5903(BoniceVillagerEntity::new, class_1311.field_6294)
                            .method_17687(0.6f, 1.95f)
                            .method_27299(10)
                            .method_5905("bonice_villager")
            );

    /**
     * Cart hitbox is 0.7 wide by 0.8 tall.
     */
    public static final class_1299<BoniceCartEntity> BONICE_CART =
            class_2378.method_10230(
                    class_7923.field_41177,
                    BoniceMod.id("bonice_cart"),
                    class_1299.class_1300
                            .method_5903(BoniceCartEntity::new, class_1311.field_6294)
                            .method_17687(0.7f, 0.8f)
                            .method_27299(10)
                            .method_5905("bonice_cart")
            );

    public static void register() {
        // Villager defaults are 40 max health, 3 attack damage (BlackWindFlyGoal's gust damage)
        // and 0.39 movement speed, on top of the class_3989 base builder.
        FabricDefaultAttributeRegistry.register(
                BONICE_VILLAGER,
                class_3989.method_26828()
                        .method_26868(class_5134.field_23716, 40.0)
                        .method_26868(class_5134.field_23721, 3.0)
                        .method_26868(class_5134.field_23719, 0.39)
        );

        // The cart gets 24 health and 0.45 speed, and has no attack damage attribute.
        FabricDefaultAttributeRegistry.register(
                BONICE_CART,
                class_1429.method_26828()
                        .method_26868(class_5134.field_23716, 24.0)
                        .method_26868(class_5134.field_23719, 0.45)
        );

        registerNaturalSpawning();

        BoniceMod.LOGGER.info("Entidades de Bonice registradas.");
    }

    private static void registerNaturalSpawning() {
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // Goes on only when world time is a multiple of 6000, that is, once every 5 minutes at
            // 20 ticks per second.
            if (world.method_8510() % 6000 != 0) return;
            class_5819 random = world.method_8409();

            for (class_3222 player : world.method_18456()) {
                // method_43057 gives a float in [0, 1), so skipping values above 0.08 leaves about
                // an 8% chance per player per check.
                if (random.method_43057() > 0.08f) continue;

                // Dentro de una aldea aparece en la aldea; si no, cerca del jugador
                if (isInVillage(world, player.method_24515())) {
                    trySpawnInVillage(world, player, random);
                } else {
                    trySpawnNearPlayer(world, player, random);
                }
            }
        });
    }

    private static boolean isInVillage(class_3218 world, class_2338 pos) {
        // True when the structure lookup for class_7045.field_37045 at this position reports a
        // hit.
        return world.method_27056()
                .method_57560(pos, class_7045.field_37045).method_16657();
    }

    private static void trySpawnInVillage(class_3218 world, class_3222 player, class_5819 random) {
        for (int attempt = 0; attempt < 15; attempt++) {
            // Offsets in −24..24 on x and z around the player; y is replaced by the heightmap just
            // below.
            int dx = random.method_39332(-24, 24);
            int dz = random.method_39332(-24, 24);

            class_2338 pos = player.method_24515().method_10069(dx, 0, dz);
            pos = world.method_8598(class_2902.class_2903.field_13202, pos);

            // Needs air at the feet and head blocks (two blocks covers 1.95) and a block below
            // that passes method_26212.
            if (!world.method_22347(pos)) continue;
            if (!world.method_22347(pos.method_10084())) continue;
            if (!world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) continue;

            // The player may be in a village while the chosen spot is not, so the spot is checked
            // again.
            if (!isInVillage(world, pos)) continue;

            BoniceVillagerEntity villager = BONICE_VILLAGER.method_5883(world);
            // If creation fails, the remaining attempts are skipped too.
            if (villager == null) return;

            // Centered on the block with x/z + 0.5 and given a random yaw from 0 to 360.
            villager.method_5808(
                    pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                    random.method_43057() * 360f, 0f);
            // Unlike the path near the player, this one passes class_3730.field_16474 as the spawn
            // reason.
            villager.method_5943(world, world.method_8404(pos),
                    class_3730.field_16474, null);
            world.method_8649(villager);
            return;
        }
    }

    private static void trySpawnNearPlayer(class_3218 world, class_3222 player, class_5819 random) {
        for (int attempt = 0; attempt < 10; attempt++) {
            int dx = random.method_39332(-32, 32);
            int dz = random.method_39332(-32, 32);
            // Rejects spots within 16 on both axes, leaving a square ring: dx=10, dz=20 passes,
            // dx=10, dz=−5 fails. About 23% of draws fail this test, (31/65)².
            if (Math.abs(dx) < 16 && Math.abs(dz) < 16) continue;

            class_2338 pos = player.method_24515().method_10069(dx, 0, dz);
            pos = world.method_8598(class_2902.class_2903.field_13202, pos);

            if (!world.method_22347(pos)) continue;
            if (!world.method_22347(pos.method_10084())) continue;
            if (!world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) continue;

            BoniceVillagerEntity villager = BONICE_VILLAGER.method_5883(world);
            if (villager == null) return;

            villager.method_5808(
                    pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                    random.method_43057() * 360f, 0f);
            villager.method_5943(world, world.method_8404(pos),
                    class_3730.field_16467, null);
            world.method_8649(villager);

            // Only spawns near a player are logged; spawns in a village are silent.
            BoniceMod.LOGGER.info("Llego el Vendedor de Bonice cerca de " + player.method_5477().getString());
            return;
        }
    }
}
