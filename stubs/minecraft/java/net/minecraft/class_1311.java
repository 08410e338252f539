// Stand-in for Minecraft 1.21.1's SpawnGroup (intermediary class_1311): only what the Bonice mod calls.
package net.minecraft;

public enum class_1311 {
    field_6294, field_6302, field_6296
}
