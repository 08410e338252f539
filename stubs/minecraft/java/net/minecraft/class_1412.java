// Stand-in for Minecraft 1.21.1's SwimNavigation (intermediary class_1412): navigation in water; the mob rises by jumping.
package net.minecraft;

public class class_1412 extends class_1408 {
    public class_1412(class_1308 mob, class_1937 world) { super(mob, world); }
}
