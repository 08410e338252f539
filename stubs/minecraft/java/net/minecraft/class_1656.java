// Stand-in for Minecraft 1.21.1's PlayerAbilities (intermediary class_1656): only what the Bonice mod calls.
package net.minecraft;

public class class_1656 {
    public boolean field_7478;
    public boolean field_7479;
}
