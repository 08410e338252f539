// Stand-in for Minecraft 1.21.1's ServerWorldAccess (intermediary class_5425): only what the Bonice mod calls.
package net.minecraft;

public interface class_5425 {
    class_3218 method_8410();
    boolean method_8649(class_1297 entity);
}
