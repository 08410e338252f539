// Stand-in for Minecraft 1.21.1's TradedItem (intermediary class_9306): an item and a count a trade asks for.
package net.minecraft;

public record class_9306(class_1935 item, int count) {
}
