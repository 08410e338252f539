// Stand-in for Minecraft 1.21.1's DragonHeadEntityModel (intermediary class_626).
package net.minecraft;

public class class_626 extends class_5598 {
}
