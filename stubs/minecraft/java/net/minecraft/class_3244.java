// Stand-in for Minecraft 1.21.1's ServerPlayNetworkHandler (intermediary class_3244): what the server does with a
// player's hand swing, block use, item use and entity interaction packets, on the server thread.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
    public class_3222 field_14140;

    public class_3244(MinecraftServer server, class_3222 player) { this.field_14140 = player; }

    public void method_12052(class_2879 packet) {
        class_2600.method_11073(packet, this, field_14140.method_51469());
        field_14140.method_6104(packet.method_12512());
    }

    public void method_12046(class_2885 packet) {
        class_2600.method_11073(packet, this, field_14140.method_51469());
        class_1799 stack = field_14140.method_5998(packet.hand());
        // Calls the held item's block use directly, without Minecraft's reach checks or the
        // block's own reaction.
        stack.method_7909().method_7884(new class_1838(field_14140.method_37908(), field_14140, stack, packet.hit()));
    }

    public void method_12065(class_2886 packet) {
        class_2600.method_11073(packet, this, field_14140.method_51469());
        class_1799 stack = field_14140.method_5998(packet.hand());
        if (field_14140.method_7357().method_7904(stack.method_7909())) return;
        if (stack.method_7909().method_7881(stack, field_14140) > 0) field_14140.method_6019(packet.hand());
    }

    public void method_12062(class_2824 packet) {
        class_2600.method_11073(packet, this, field_14140.method_51469());
        class_1297 entity = field_14140.method_37908().method_8469(packet.entityId());
        if (entity == null) return;
        packet.method_34209(new class_2824.class_5908() {
            @Override public void method_34219(class_1268 hand) { entity.method_5688(field_14140, hand); }
            @Override public void method_34220(class_1268 hand, class_243 hitPos) { entity.method_5688(field_14140, hand); }
            // Deals the attribute value as damage straight to the entity, not through the player's
            // attack as Minecraft does.
            @Override public void method_34218() {
                entity.method_5643(field_14140.method_37908().method_48963().method_48802(field_14140),
                        (float) field_14140.method_45325(class_5134.field_23721));
            }
        });
    }
}
