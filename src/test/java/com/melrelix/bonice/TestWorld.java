/*
 * Gives each test its own server, world and player, and adds a 49 by 49 floor from -24 to 24 on
 * both axes with the player at 0.5, 64, 0.5. Tests then use tick to advance the server and spawn
 * to add entities at a chosen spot.
 */
package com.melrelix.bonice;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** A server on the stand-ins with a stone floor at y 63 and one player, as the example start makes it. */
public final class TestWorld {
    /**
     * Field initializers run before the constructor body, so the server, the world and the player
     * all exist before the floor is laid.
     */
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 world = server.method_30002();
    public final class_3222 player = new class_3222(server, world, "Steve");

    public TestWorld() {
        for (int x = -24; x <= 24; x++)
            for (int z = -24; z <= 24; z++) world.method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
        player.method_5808(0.5, 64, 0.5, 0f, 0f);
        server.method_3760().method_14570(player);
    }

    /**
     * Each loop pass advances the server one tick; tick(0) does nothing.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.method_3748(() -> true);
    }

    /**
     * Creates the entity, places it at x, y, z with zero yaw and pitch, and adds it to the world
     * before returning it, so later ticks update it.
     */
    public <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(world);
        entity.method_5808(x, y, z, 0f, 0f);
        world.method_8649(entity);
        return entity;
    }
}
