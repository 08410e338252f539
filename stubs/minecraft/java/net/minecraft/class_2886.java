// Stand-in for Minecraft 1.21.1's PlayerInteractItemC2SPacket (intermediary class_2886): a hand's item used.
package net.minecraft;

public record class_2886(class_1268 hand, int sequence, float yaw, float pitch) implements class_2596<class_3244> {
    @Override public void method_11054(class_3244 listener) { listener.method_12065(this); }
}
