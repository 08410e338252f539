// Stand-in for Minecraft 1.21.1's SlotActionType (intermediary class_1713): a click and a shift-click.
package net.minecraft;

public enum class_1713 {
    /**
     * Only two of Minecraft's seven slot action types.
     */
    field_7790, field_7794
}
