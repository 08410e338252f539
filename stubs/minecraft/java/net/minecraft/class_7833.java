// Stand-in for Minecraft 1.21.1's RotationAxis (intermediary class_7833): only POSITIVE_X, which the Bonice mod uses.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    /** POSITIVE_X */
    class_7833 field_40714 = radians -> new Quaternionf().rotationX(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
