// Stand-in for Minecraft 1.21.1's PlayerInteractEntityC2SPacket (intermediary class_2824): an interaction with an
// entity, or an attack on it.
package net.minecraft;

public class class_2824 implements class_2596<class_3244> {
    private final int entityId;
    private final class_1268 hand;

    private class_2824(int entityId, class_1268 hand) { this.entityId = entityId; this.hand = hand; }

    /**
     * Drops the sneaking flag that Minecraft keeps; with no hit position stored, method_34209
     * never calls method_34220.
     */
    public static class_2824 method_34207(class_1297 entity, boolean sneaking, class_1268 hand) { return new class_2824(entity.method_5628(), hand); }
    public static class_2824 method_34206(class_1297 entity, boolean sneaking) { return new class_2824(entity.method_5628(), null); }

    public int entityId() { return entityId; }
    @Override public void method_11054(class_3244 listener) { listener.method_12062(this); }

    public void method_34209(class_5908 handler) {
        if (hand == null) handler.method_34218();
        else handler.method_34219(hand);
    }

    public interface class_5908 {
        void method_34219(class_1268 hand);
        void method_34220(class_1268 hand, class_243 hitPos);
        void method_34218();
    }
}
