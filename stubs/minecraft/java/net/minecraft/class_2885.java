// Stand-in for Minecraft 1.21.1's PlayerInteractBlockC2SPacket (intermediary class_2885): a hand used on a block.
package net.minecraft;

public record class_2885(class_1268 hand, class_3965 hit, int sequence) implements class_2596<class_3244> {
    @Override public void method_11054(class_3244 listener) { listener.method_12046(this); }
}
