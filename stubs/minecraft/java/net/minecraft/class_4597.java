// Stand-in for Minecraft 1.21.1's VertexConsumerProvider (intermediary class_4597): hands out a buffer per render layer.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
