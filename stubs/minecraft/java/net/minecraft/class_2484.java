// Stand-in for Minecraft 1.21.1's SkullBlock (intermediary class_2484): its SkullType (class_2485) and Type (class_2486).
package net.minecraft;

public class class_2484 {
    /** SkullType */
    public interface class_2485 {
        class_2960 texture();
    }

    /** Type: only the dragon head, which the Bonice mod draws. */
    public enum class_2486 implements class_2485 {
        /** DRAGON */
        field_11511("textures/entity/enderdragon/dragon.png");

        private final String texturePath;

        class_2486(String texturePath) {
            this.texturePath = texturePath;
        }

        @Override
        public class_2960 texture() {
            return class_2960.method_60655("minecraft", texturePath);
        }
    }
}
