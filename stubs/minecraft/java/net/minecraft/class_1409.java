// Stand-in for Minecraft 1.21.1's MobNavigation (intermediary class_1409): navigation on land.
package net.minecraft;

public class class_1409 extends class_1408 {
    private boolean canEnterOpenDoors;

    public class_1409(class_1308 mob, class_1937 world) { super(mob, world); }

    public void method_6354(boolean canEnterOpenDoors) { this.canEnterOpenDoors = canEnterOpenDoors; }
}
