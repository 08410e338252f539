// Stand-in for Minecraft 1.21.1's PlayerInteractItemC2SPacket (intermediary class_2886): a hand's item used.
package net.minecraft;

public record class_2886(class_1268 hand, int sequence, float yaw, float pitch) {
}
