// Stand-in for Minecraft 1.21.1's World (intermediary class_1937): block states in a map (air where unset), fluids
// from the blocks, light, time, a random, the entities in a list, and the particles and sounds played, recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1922 {
    public static final int BOTTOM = -64, TOP = 320;

    public record Particle(class_2394 effect, double x, double y, double z, int count) {}
    public record Sound(class_3414 sound, double x, double y, double z) {}

    private final boolean isClient;
    private final MinecraftServer server;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, Integer> blockLight = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    private final class_5455 registries = new class_5455();
    private final class_8109 damageSources = new class_8109();
    private class_5819 random = class_5819.method_43049(0);
    long time;
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    protected class_1937(MinecraftServer server, boolean isClient) { this.server = server; this.isClient = isClient; }

    public boolean method_8608() { return isClient; }
    public MinecraftServer method_8503() { return server; }
    public class_5455 method_30349() { return registries; }
    public class_8109 method_48963() { return damageSources; }
    public class_5819 method_8409() { return random; }
    public void setRandom(class_5819 random) { this.random = random; }
    public long method_8510() { return time; }
    public void method_29959(long time) { this.time = time; }
    /**
     * Day is a time of day below 13000 here; Minecraft's World judges it by how dark the sky is.
     */
    public boolean method_8530() { return time % 24000 < 13000; }
    /**
     * A fixed difficulty everywhere, unlike Minecraft's, which depends on the game difficulty and
     * time.
     */
    public class_1266 method_8404(class_2338 pos) { return new class_1266(1.5f); }

    @Override public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }
    @Override public class_3610 method_8316(class_2338 pos) { return method_8320(pos).method_26227(); }
    public boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos, state);
        // Always true; Minecraft returns false for an unchanged state or a position outside the
        // height range.
        return true;
    }

    /**
     * The heightmap type is ignored; any non-air block counts.
     */
    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        for (int y = TOP; y >= BOTTOM; y--)
            if (!method_22347(new class_2338(pos.method_10263(), y, pos.method_10260()))) return new class_2338(pos.method_10263(), y + 1, pos.method_10260());
        return new class_2338(pos.method_10263(), BOTTOM, pos.method_10260());
    }

    public void setBlockLight(class_2338 pos, int level) { blockLight.put(pos, level); }

    /** Block light as set at the position; sky light is full where nothing stands above. */
    public int method_8314(class_1944 type, class_2338 pos) {
        if (type == class_1944.field_9282) return blockLight.getOrDefault(pos, 0);
        // Sky light is all or nothing here; Minecraft's fades under cover.
        return method_8598(class_2902.class_2903.field_13202, pos).method_10264() <= pos.method_10264() ? 15 : 0;
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    public class_1297 method_8469(int id) {
        for (class_1297 e : entities) if (e.method_5628() == id) return e;
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities)
            if (!e.method_31481() && type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }

    public List<? extends class_1657> method_18456() {
        return entities.stream().filter(e -> e instanceof class_1657 && !e.method_31481()).map(e -> (class_1657) e).toList();
    }

    /** Walks from start to end and answers the first solid block on the way. */
    public class_3965 method_17742(class_3959 context) {
        class_243 d = context.end().method_1020(context.start());
        // Twenty samples per block can skip a clipped corner that Minecraft's block-by-block walk
        // would hit.
        int steps = (int) Math.ceil(d.method_1033() * 20);
        class_2338 from = class_2338.ofFloored(context.start().field_1352, context.start().field_1351, context.start().field_1350);
        for (int i = 0; i <= steps; i++) {
            class_243 p = context.start().method_1019(d.method_1021(steps == 0 ? 0 : (double) i / steps));
            class_2338 pos = class_2338.ofFloored(p.field_1352, p.field_1351, p.field_1350);
            if (method_8320(pos).method_26212(this, pos)) return new class_3965(p, enteredFace(from, pos), pos, false);
            from = pos;
        }
        class_243 e = context.end();
        return new class_3965(e, null, class_2338.ofFloored(e.field_1352, e.field_1351, e.field_1350), true);
    }

    /** The face of block {@code to} that a ray coming from block {@code from} goes in through. */
    private static class_2350 enteredFace(class_2338 from, class_2338 to) {
        if (from.method_10264() != to.method_10264()) return from.method_10264() > to.method_10264() ? class_2350.field_11036 : class_2350.field_11033;
        if (from.method_10263() != to.method_10263()) return from.method_10263() > to.method_10263() ? class_2350.field_11034 : class_2350.field_11039;
        return from.method_10260() > to.method_10260() ? class_2350.field_11035 : class_2350.field_11043;
    }

    /**
     * Only the sound and position are kept; nothing is sent, and volume, pitch and category are
     * dropped.
     */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z));
    }

    public void method_60511(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z));
    }
}
