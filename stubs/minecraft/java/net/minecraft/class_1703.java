// Stand-in for Minecraft 1.21.1's ScreenHandler (intermediary class_1703): slots over inventories, properties,
// insertItem, and the click plumbing (pick up / put down / shift-click) that reaches quickMove and onTakeItem.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    private final class_3917<?> type;
    private final List<class_3913> properties = new ArrayList<>();
    private class_1799 cursor = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) { this.type = type; this.field_7763 = syncId; }

    public abstract class_1799 method_7601(class_1657 player, int slot);
    public abstract boolean method_7597(class_1657 player);

    protected static void method_17359(class_1263 inventory, int expectedSize) {
        if (inventory.method_5439() < expectedSize) throw new IllegalArgumentException("Container size " + inventory.method_5439() + " is smaller than expected " + expectedSize);
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    protected void method_17360(class_3913 delegate) { properties.add(delegate); }

    public class_3917<?> getType() { return type; }
    public class_1799 method_34255() { return cursor; }

    /** Moves the stack into slots start..end-1: first onto matching stacks, then into empty slots that take it. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 there = slot.method_7677();
                // Matches on the item alone here; Minecraft also requires equal components, so
                // stacks with different enchantments would not merge there.
                if (pass == 0 && !there.method_7960() && there.method_7909() == stack.method_7909()) {
                    int move = Math.min(stack.method_7947(), slot.method_7676(there) - there.method_7947());
                    if (move <= 0) continue;
                    there.method_7933(move);
                    stack.method_7934(move);
                    slot.method_7668();
                    moved = true;
                } else if (pass == 1 && there.method_7960() && slot.method_7680(stack)) {
                    class_1799 put = stack.method_7972();
                    put.method_7939(Math.min(stack.method_7947(), slot.method_7676(stack)));
                    stack.method_7934(put.method_7947());
                    slot.method_7673(put);
                    moved = true;
                }
            }
        }
        return moved;
    }

    /** A click on a slot: a plain click takes the slot's stack or puts the cursor's down; a shift-click quick-moves. */
    public void method_7593(int slotIndex, int button, class_1713 action, class_1657 player) {
        // The button is ignored here, and index -999 throws; in Minecraft button 1 takes half or
        // places one item, and -999 drops the cursor stack.
        class_1735 slot = field_7761.get(slotIndex);
        if (action == class_1713.field_7794) {
            class_1799 moved;
            do {
                moved = method_7601(player, slotIndex);
            } while (!moved.method_7960() && slot.method_7681() && slot.method_7677().method_7909() == moved.method_7909());
            return;
        }
        // When both the cursor and the slot hold items, nothing happens here; Minecraft merges
        // matching stacks or swaps them.
        if (cursor.method_7960() && slot.method_7681()) {
            cursor = slot.method_7671(slot.method_7677().method_7947());
            slot.method_7667(player, cursor);
        } else if (!cursor.method_7960() && !slot.method_7681() && slot.method_7680(cursor)) {
            class_1799 put = cursor.method_7972();
            put.method_7939(Math.min(cursor.method_7947(), slot.method_7676(cursor)));
            cursor.method_7934(put.method_7947());
            slot.method_7673(put);
        }
    }

    public void method_7595(class_1657 player) {
        if (!cursor.method_7960()) player.method_31548().method_7398(cursor);
        cursor = class_1799.field_8037;
    }
}
