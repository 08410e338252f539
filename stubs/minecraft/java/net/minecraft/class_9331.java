// Stand-in for Minecraft 1.21.1's ComponentType (intermediary class_9331): only what the Bonice mod calls.
package net.minecraft;

public final class class_9331<T> {
}
