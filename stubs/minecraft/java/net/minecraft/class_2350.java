// Stand-in for Minecraft 1.21.1's Direction (intermediary class_2350): the six faces, as a raycast names the face
// it hit.
package net.minecraft;

public enum class_2350 {
    field_11033, field_11036, field_11043, field_11035, field_11039, field_11034
}
