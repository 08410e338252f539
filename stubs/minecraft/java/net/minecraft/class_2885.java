// Stand-in for Minecraft 1.21.1's PlayerInteractBlockC2SPacket (intermediary class_2885): a hand used on a block.
package net.minecraft;

public record class_2885(class_1268 hand, class_3965 hit, int sequence) {
}
