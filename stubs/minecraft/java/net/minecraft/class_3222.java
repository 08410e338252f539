// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (intermediary class_3222): its network handler, game mode,
// advancement tracker, the boss bars shown to it and closing screens.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    private final class_2985 advancements;
    public final java.util.Set<class_3213> bossBars = new java.util.LinkedHashSet<>();

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.field_13987 = new class_3244(server, this);
        this.advancements = new class_2985(this);
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }
    public class_2985 method_14236() { return advancements; }

    public boolean method_7336(class_1934 mode) {
        if (gameMode == mode) return false;
        gameMode = mode;
        method_31549().field_7478 = mode != class_1934.field_9215;
        if (mode == class_1934.field_9215) method_31549().field_7479 = false;
        return true;
    }

    public void method_7346() {
        if (field_7512 != null) field_7512.method_7595(this);
        // Left null here, while the real player falls back to its own inventory handler.
        field_7512 = null;
    }
}
