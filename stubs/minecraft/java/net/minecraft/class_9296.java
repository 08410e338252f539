// Stand-in for Minecraft 1.21.1's ProfileComponent (intermediary class_9296): the Bonice mod only passes null.
package net.minecraft;

public final class class_9296 {
    private class_9296() {
    }
}
