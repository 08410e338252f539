// Stand-in for Minecraft 1.21.1's SoundCategory (intermediary class_3419): only what the Bonice mod calls.
package net.minecraft;

public enum class_3419 {
    field_15248, field_15251, field_15254
}
