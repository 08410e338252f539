// Stand-in for Minecraft 1.21.1's GameMode (intermediary class_1934).
package net.minecraft;

public enum class_1934 {
    /**
     * Only three of Minecraft's four game modes.
     */
    field_9215, field_9220, field_9216
}
