// Stand-in for Minecraft 1.21.1's EntityModelLoader (intermediary class_5599): handed to renderers through their context.
package net.minecraft;

public class class_5599 {
}
