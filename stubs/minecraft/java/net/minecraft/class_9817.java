// Stand-in for Minecraft 1.21.1's Leashable (intermediary class_9817): leash data, attach and detach (both through
// method_60960), the lead dropped on detach, and a leash that pulls past 6 blocks and breaks past 10.
package net.minecraft;

/**
 * In this stub a leash breaks only when its holder is removed, not past 10 blocks as in Minecraft,
 * and sendPacket is ignored instead of sending a packet.
 */
public interface class_9817 {
    class_9818 method_60955();
    void method_60960(class_9818 data);

    default class_1297 method_60952() {
        class_9818 data = method_60955();
        return data == null ? null : data.field_52217;
    }

    default void method_60964(class_1297 holder, boolean sendPacket) { method_60960(new class_9818(holder)); }

    static <E extends class_1297 & class_9817> void method_60959(E entity, boolean sendPacket, boolean dropItem) {
        class_9818 data = entity.method_60955();
        if (data == null || data.field_52217 == null) return;
        entity.method_60960(null);
        if (!entity.method_37908().method_8608() && dropItem) entity.method_5706(class_1802.field_8719);
    }

    static <E extends class_1297 & class_9817> void tickLeash(E entity) {
        class_1297 holder = entity.method_60952();
        if (holder == null) return;
        double dist = Math.sqrt(entity.method_5858(holder));
        if (holder.method_31481()) {
            method_60959(entity, true, true);
        } else if (dist > 6) {
            class_243 pull = holder.method_19538().method_1020(entity.method_19538()).method_1029().method_1021(0.1 * (dist - 6));
            entity.method_18799(entity.method_18798().method_1019(pull));
        }
    }

    final class class_9818 {
        public class_1297 field_52217;

        public class_9818(class_1297 holder) { this.field_52217 = holder; }
    }
}
