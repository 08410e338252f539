// Stand-in for Minecraft 1.21.1's StructureStart (intermediary class_3449): only what the Bonice mod calls.
package net.minecraft;

public record class_3449(boolean hasChildren) {
    public boolean method_16657() { return hasChildren; }
}
