// Stand-in for Minecraft 1.21.1's Direction (intermediary class_2350): the Bonice mod only passes null.
package net.minecraft;

public enum class_2350 {
}
