// Stand-in for Minecraft 1.21.1's MobEntity (intermediary class_1308): goal and target selectors, navigation, look
// and jump controls, target, leash (a leashed mob walks back to its holder past 6 blocks and breaks it past 10),
// persistence, interaction and the melee hit.
package net.minecraft;

public abstract class class_1308 extends class_1309 implements class_9817 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected class_1408 field_6189;
    private final class_1333 lookControl = new class_1333(this);
    private final class_1330 jumpControl = new class_1330(this);
    private class_1309 target;
    private boolean persistent;
    private class_9817.class_9818 leashData;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.field_6189 = method_5965(world);
        if (world != null && !world.method_8608()) method_5959();
    }

    /**
     * Starts a fresh builder, unlike Minecraft's, which extends the living-entity attributes with
     * follow range and attack knockback.
     */
    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133().method_26868(class_5134.field_23716, 20).method_26868(class_5134.field_23719, 0.7);
    }

    protected void method_5959() {}
    protected class_1408 method_5965(class_1937 world) { return new class_1409(this, world); }

    public class_1408 method_5942() { return field_6189; }
    public class_1333 method_5988() { return lookControl; }
    public class_1330 method_5993() { return jumpControl; }

    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }

    public void method_5971() { persistent = true; }

    /**
     * Only returns entityData; Minecraft's also adds a random follow-range bonus and may make the
     * mob left-handed.
     */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) { return entityData; }

    protected class_3414 method_5994() { return null; }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return method_5992(player, hand); }
    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    /** A melee hit with the attack damage attribute. */
    public boolean method_6121(class_1297 target) {
        // Only deals damage; Minecraft's also applies enchantment bonuses and knockback.
        return target.method_5643(method_37908().method_48963().method_48812(this), (float) method_45325(class_5134.field_23721));
    }

    @Override public class_9817.class_9818 method_60955() { return leashData; }
    @Override public void method_60960(class_9817.class_9818 data) { this.leashData = data; }

    public void method_5932(boolean sendPacket, boolean dropItem) { class_9817.method_60959(this, sendPacket, dropItem); }

    @Override
    void tickAi() {
        class_1297 holder = method_60952();
        if (holder != null && method_5858(holder) > 100) method_5932(true, true);
        else class_9817.tickLeash(this);
        if (holder != null && method_5858(holder) > 36) field_6189.method_6335(holder, 1.0);
        field_6185.tick();
        field_6201.tick();
        field_6189.tick();
        lookControl.tick();
        jumpControl.tick();
    }
}
