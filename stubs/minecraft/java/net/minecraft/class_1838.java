// Stand-in for Minecraft 1.21.1's ItemUsageContext (intermediary class_1838): a player using a stack on a block.
package net.minecraft;

public record class_1838(class_1937 world, class_1657 player, class_1799 stack, class_3965 hit) {
}
