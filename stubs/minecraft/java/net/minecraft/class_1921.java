// Stand-in for Minecraft 1.21.1's RenderLayer (intermediary class_1921): a named layer over a texture.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {
}
