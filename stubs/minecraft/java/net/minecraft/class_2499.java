// Stand-in for Minecraft 1.21.1's NbtList (intermediary class_2499).
package net.minecraft;

import java.util.ArrayList;

/**
 * Mixed element types are accepted here, while NbtList throws on them.
 */
public class class_2499 extends ArrayList<class_2520> implements class_2520 {
}
