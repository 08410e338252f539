// Stand-in for Minecraft 1.21.1's EquipmentSlot (intermediary class_1304): only what the Bonice mod calls.
package net.minecraft;

public enum class_1304 {
    field_6173, field_6171, field_6169
}
