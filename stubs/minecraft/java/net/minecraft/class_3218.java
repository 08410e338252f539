// Stand-in for Minecraft 1.21.1's ServerWorld (intermediary class_3218): ticks its entities, fires ENTITY_LOAD on
// spawning and END_WORLD_TICK after each tick, records particles, and keeps its structures.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final class_5138 structures = new class_5138();

    public class_3218(MinecraftServer server) { super(server, false); }

    @Override public class_3218 method_8410() { return this; }
    public class_5138 method_27056() { return structures; }

    @Override
    public List<class_3222> method_18456() {
        return entities.stream().filter(e -> e instanceof class_3222 && !e.method_31481()).map(e -> (class_3222) e).toList();
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(particle, x, y, z, count));
        // Returns count here; Minecraft returns how many players the particles were sent to, which
        // is 0 when nobody is near.
        return count;
    }

    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        for (class_1297 e : new ArrayList<>(entities)) if (!e.method_31481()) e.method_5773();
        entities.removeIf(class_1297::method_31481);
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}
