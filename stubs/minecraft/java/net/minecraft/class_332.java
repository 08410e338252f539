// Stand-in for Minecraft 1.21.1's DrawContext (intermediary class_332): nothing reaches a screen; fills and textures are recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Texture(class_2960 texture, int x, int y, int u, int v, int width, int height) {
    }

    public record Tooltip(class_1799 stack, int x, int y) {
    }

    public final List<Fill> fills = new ArrayList<>();
    public final List<Texture> textures = new ArrayList<>();
    public final List<Tooltip> tooltips = new ArrayList<>();

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color));
    }

    /** drawTexture */
    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
        textures.add(new Texture(texture, x, y, u, v, width, height));
    }

    /**
     * Takes no text renderer, unlike Minecraft's item tooltip drawing, and only records the stack
     * and position.
     */
    public void drawItemTooltip(class_1799 stack, int x, int y) {
        tooltips.add(new Tooltip(stack, x, y));
    }
}
