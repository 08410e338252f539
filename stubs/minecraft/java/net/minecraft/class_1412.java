// Stand-in for Minecraft 1.21.1's SwimNavigation (intermediary class_1412): navigation through water, up and down too.
package net.minecraft;

public class class_1412 extends class_1408 {
    public class_1412(class_1308 mob, class_1937 world) { super(mob, world); }

    @Override boolean vertical() { return true; }
}
