// Stand-in for Minecraft 1.21.1's SpawnReason (intermediary class_3730): only what the Bonice mod calls.
package net.minecraft;

public enum class_3730 {
    /** SPAWN_EGG */
    field_16465,
    /** STRUCTURE */
    field_16474,
    /** EVENT */
    field_16467
}
