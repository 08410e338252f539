// Stand-in for Minecraft 1.21.1's StatusEffect (intermediary class_1291): only what the Bonice mod calls.
package net.minecraft;

public class class_1291 {
    private final class_4081 category;
    private final int color;

    protected class_1291(class_4081 category, int color) { this.category = category; this.color = color; }

    /** Whether method_5572 runs this tick; plain effects never act. */
    public boolean method_5552(int duration, int amplifier) { return false; }

    /** One tick of the effect; false removes it. */
    public boolean method_5572(class_1309 entity, int amplifier) { return true; }
}
