// Stand-in for Minecraft 1.21.1's EntityAttribute (intermediary class_1320): an id and a default value.
package net.minecraft;

public record class_1320(String id, double defaultValue) {
}
