// Stand-in for Minecraft 1.21.1's ModelTransformationMode (intermediary class_811): the modes the Bonice mod names.
package net.minecraft;

public enum class_811 {
    /** GROUND */
    field_4318,
    /** THIRD_PERSON_RIGHT_HAND */
    field_4320,
    /** THIRD_PERSON_LEFT_HAND */
    field_4323
}
