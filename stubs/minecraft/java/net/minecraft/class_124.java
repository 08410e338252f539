// Stand-in for Minecraft 1.21.1's Formatting (intermediary class_124): only what the Bonice mod calls.
package net.minecraft;

public enum class_124 {
    field_1079
}
