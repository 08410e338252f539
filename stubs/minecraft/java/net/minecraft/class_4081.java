// Stand-in for Minecraft 1.21.1's StatusEffectCategory (intermediary class_4081): only what the Bonice mod calls.
package net.minecraft;

public enum class_4081 {
    field_18271
}
