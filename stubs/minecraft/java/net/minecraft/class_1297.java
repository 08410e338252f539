// Stand-in for Minecraft 1.21.1's Entity (intermediary class_1297): position, velocity moved each tick (gravity,
// stopping on solid blocks, ground and fall distance), look, ids, removal, data tracker and drops.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private static int nextId;

    private final class_1299<?> type;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private final class_1937 world;
    /**
     * Seeded from the entity id, so runs repeat; Minecraft creates each entity's random without a
     * fixed seed.
     */
    protected final class_5819 random = class_5819.method_43049(id * 341873128712L);
    protected final class_2945 field_6011;
    private double x, y, z;
    public double field_6038, field_5989;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    private boolean onGround, swimming, noGravity;
    public float field_6017;
    public boolean field_6037, field_5960;
    public int field_6012;
    private class_5529 removalReason;
    private int fireTicks, air = 300;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    /**
     * Abstract in Minecraft; empty here, so subclasses need not override these three.
     */
    protected void method_5693(class_2945.class_9222 builder) {}
    public void method_5652(class_2487 nbt) {}
    public void method_5749(class_2487 nbt) {}

    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return world; }
    public MinecraftServer method_5682() { return world.method_8503(); }
    public UUID method_5667() { return uuid; }
    public int method_5628() { return id; }
    public class_5819 method_59922() { return random; }
    public class_7225.class_7874 method_56673() { return world.method_30349(); }
    public class_2561 method_5477() { return class_2561.method_43471("entity." + type.toString().replace(':', '.')); }
    public class_2561 method_5476() { return method_5477(); }
    public class_3419 method_5634() { return class_3419.field_15254; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.ofFloored(x, y, z); }
    public float method_17682() { return type.height; }
    public float method_17681() { return type.width; }
    public double method_23320() { return y + type.height * 0.85; }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public class_243 method_29919() { return new class_243(0, type.height * 0.85, type.width * 0.4); }

    public class_238 method_5829() {
        double w = type.width / 2;
        return new class_238(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5859(double x, double y, double z) { method_5814(x, y, z); }
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        field_6038 = x; field_5989 = z;
        this.yaw = yaw; this.pitch = pitch;
    }

    public float method_36454() { return yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    public float method_36455() { return pitch; }

    /** The unit vector the entity looks along. */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), yw = Math.toRadians(-yaw);
        return new class_243(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }

    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public void method_18800(double x, double y, double z) { this.velocity = new class_243(x, y, z); }
    public boolean method_24828() { return onGround; }
    public void method_24830(boolean onGround) { this.onGround = onGround; }
    public boolean method_5740() { return noGravity; }
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    public double method_5858(class_1297 other) { return method_19538().method_1025(other.method_19538()); }

    public boolean method_5869() { return method_5777(class_3486.field_15517); }
    public boolean method_5777(class_6862<class_3611> fluid) {
        return world.method_8316(class_2338.ofFloored(x, method_23320(), z)).method_15767(fluid);
    }
    public int method_5669() { return air; }
    public void method_5855(int air) { this.air = air; }
    public int method_5748() { return 300; }
    public void method_5796(boolean swimming) { this.swimming = swimming; }
    /**
     * Does nothing in this stub; Minecraft sets the swimming state from sprinting in water.
     */
    public void method_5790() {}

    public void method_5639(float seconds) { fireTicks = Math.max(fireTicks, (int) (seconds * 20)); }
    public int method_20802() { return fireTicks; }

    public boolean method_5643(class_1282 source, float amount) { return false; }
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }
    protected void method_5712(class_2338 pos, class_2680 state) {}

    public class_1542 method_5706(class_1935 item) { return method_5775(new class_1799(item)); }

    public class_1542 method_5775(class_1799 stack) {
        // No pickup delay is set on the drop here, unlike Minecraft's default of ten ticks.
        if (stack.method_7960() || world.method_8608()) return null;
        class_1542 drop = class_1299.field_6052.method_5883(world);
        drop.method_6979(stack);
        drop.method_5814(x, y, z);
        world.method_8649(drop);
        return drop;
    }

    public boolean method_5805() { return removalReason == null; }
    public boolean method_31481() { return removalReason != null; }
    public void method_5650(class_5529 reason) { if (removalReason == null) removalReason = reason; }

    /**
     * Minecraft's Entity tick only runs the base tick; the movement step after it is this stub's
     * own physics.
     */
    public void method_5773() {
        baseTick();
        tickMovement();
    }

    void baseTick() {
        field_6038 = x; field_5989 = z;
        field_6012++;
        method_5790();
        if (fireTicks > 0) fireTicks--;
    }

    void tickMovement() { move(); }

    /** Moves by the velocity: gravity unless flying, blocked by solid blocks, landing on them; drag after. */
    void move() {
        // Collision here tests single block positions at the entity's feet point, not its bounding
        // box as Minecraft does.
        boolean inWater = world.method_8316(method_24515()).method_15767(class_3486.field_15517);
        double vy = velocity.field_1351 - (method_5740() ? 0 : inWater ? 0.02 : 0.08);
        double nx = x + velocity.field_1352, ny = y + vy, nz = z + velocity.field_1350;
        double vx = velocity.field_1352, vz = velocity.field_1350;
        if (!field_5960) {
            if (solid(nx, y, nz)) { nx = x; nz = z; vx = 0; vz = 0; }
            if (vy < 0 && solid(nx, ny, nz)) { ny = Math.floor(ny) + 1; vy = 0; }
            else if (vy > 0 && solid(nx, ny + type.height, nz)) { ny = y; vy = 0; }
        }
        onGround = vy <= 0 && solid(nx, ny - 0.01, nz);
        if (onGround) field_6017 = 0;
        else if (vy < 0) field_6017 -= (float) vy;
        double moved = Math.hypot(nx - x, nz - z);
        method_5814(nx, ny, nz);
        onMoved(moved);
        double drag = inWater ? 0.8 : onGround ? 0.546 : 0.91;
        velocity = new class_243(vx * drag, vy * (inWater ? 0.8 : 0.98), vz * drag);
    }

    void onMoved(double distance) {}

    private boolean solid(double x, double y, double z) {
        class_2338 pos = class_2338.ofFloored(x, y, z);
        return world.method_8320(pos).method_26212(world, pos);
    }

    @Override public String toString() { return type + "#" + id + " at " + method_19538(); }

    public enum class_5529 {
        field_26998, field_26999, field_27000, field_27001
    }
}
