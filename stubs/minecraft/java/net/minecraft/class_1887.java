// Stand-in for Minecraft 1.21.1's Enchantment (intermediary class_1887): only what the Bonice mod calls.
package net.minecraft;

public class class_1887 {
}
