// Stand-in for Minecraft 1.21.1's Structure (intermediary class_3195).
package net.minecraft;

public class class_3195 {
}
