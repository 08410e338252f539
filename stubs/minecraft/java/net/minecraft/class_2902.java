// Stand-in for Minecraft 1.21.1's Heightmap (intermediary class_2902): only what the Bonice mod calls.
package net.minecraft;

public final class class_2902 {
    private class_2902() {}

    public enum class_2903 {
        field_13202, field_13203
    }
}
